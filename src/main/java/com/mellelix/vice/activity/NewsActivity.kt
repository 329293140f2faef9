package com.mellelix.vice.activity

import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import com.mellelix.vice.R
import com.mellelix.vice.helper.AppHelper
import com.mellelix.vice.helper.LoginState
import com.mellelix.vice.helper.SessionHelper
import futr.twnt.api.ApiInterface
import futr.twnt.model.NewsItem
import retrofit2.Retrofit
import es.dmoral.toasty.Toasty

/**
 * The screen shown after login, with a news list, two banner ads and an exit confirmation.
 */
class NewsActivity : AppCompatActivity() {
    internal lateinit var listView: ListView
    private lateinit var topAdLayout: LinearLayout
    private lateinit var bottomAdLayout: LinearLayout
    private lateinit var startButton: Button

    internal lateinit var session: SessionHelper
    private lateinit var prefs: LoginState

    internal val newsItems = ArrayList<NewsItem>()

    /**
     * The call is asynchronous, and NewsResponseCallback is handed this activity to receive the
     * result.
     */
    private fun loadNews() {
        val apiService = createApiService()
        val call = apiService.getNews()
        call.enqueue(NewsResponseCallback(this))
    }

    /**
     * Builds a new Retrofit client on every call, using the base URL from AppHelper.
     */
    fun createApiService(): ApiInterface {
        val builder = Retrofit.Builder()
        builder.baseUrl(AppHelper.baseUrl)
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
        val retrofit = builder.build()
        return retrofit.create(ApiInterface::class.java)
    }

    /**
     * Back asks for confirmation instead of leaving. ExitAppAction and NoOpAction are the two
     * handlers passed to the dialog.
     */
    override fun onBackPressed() {
        val dialogBuilder = futr.twnt.oa.f.a(this)
        dialogBuilder.d("Alert")
        dialogBuilder.a(resources.getColor(R.color.colorPrimary))
        dialogBuilder.a("Do you really want to Exit ?")
        dialogBuilder.b("Cancel")
        dialogBuilder.c(resources.getColor(R.color.colorPrimary))
        dialogBuilder.c("Ok")
        dialogBuilder.b(Color.parseColor("#edae40"))
        dialogBuilder.a(futr.twnt.oa.a.SLIDE)
        dialogBuilder.a(true)
        dialogBuilder.a(R.drawable.ic_star_border_black_24dp, futr.twnt.oa.h.Visible)
        dialogBuilder.b(ExitAppAction(this))
        dialogBuilder.a(NoOpAction())
        dialogBuilder.a()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_noti)

        prefs = LoginState(this)
        session = SessionHelper(this)

        topAdLayout = findViewById(R.id.lly_ad_top)
        bottomAdLayout = findViewById(R.id.lly_ad_bottom)
        startButton = findViewById(R.id.btn_start)

        AppHelper.applyFont(startButton, this)
        startButton.setOnClickListener(OpenDrawerListener(this))

        listView = findViewById(R.id.list_news)

        if (AppHelper.isNetworkAvailable(this)) {
            // News loads only while the LoginState flag is unset. When the block check says so, the flag
            // is set without loading, so later launches skip this branch.
            if (!prefs.isRestricted()) {
                if (AppHelper.isRestricted()) {
                    prefs.setRestricted(true)
                } else {
                    loadNews()
                }
            }

            // Both banners use the same ad unit and are requested only when a network is
            // available.
            AppHelper.loadBannerAd(this, topAdLayout, AppHelper.adUnitId)
            AppHelper.loadBannerAd(this, bottomAdLayout, AppHelper.adUnitId)
        } else {
            // When offline, only this message is shown, and both news and ads are skipped.
            Toasty.error(this, "No internet connection", 0, true).show()
        }
    }

    companion object {
        // NewsResponseCallback reaches the list, the list view and the session through these.
        @JvmStatic fun getNewsItems(a: NewsActivity) = a.newsItems
        @JvmStatic fun getListView(a: NewsActivity) = a.listView
        @JvmStatic fun getSession(a: NewsActivity) = a.session
    }
}
