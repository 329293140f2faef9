/*
 * Shows a news list, banner ads above and below it, and a start button whose clicks go to
 * OpenDrawerListener. When the network is reachable, onCreate either marks the device restricted
 * in LoginState or starts a Retrofit call. Its NewsResponseCallback fills newsItems and the list
 * view through the companion accessors. Back raises a confirmation dialog whose Ok action is
 * ExitAppAction. When offline, only a toast appears: no news and no ads.
 */
package com.mellelix.vice.activity

import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import com.mellelix.vice.R
import com.mellelix.vice.helper.AppHelper
import com.mellelix.vice.helper.LoginState
import com.mellelix.vice.helper.SessionHelper
import futr.twnt.api.ApiInterface
import futr.twnt.model.NewsItem
import retrofit2.Retrofit
import es.dmoral.toasty.Toasty
import com.shashank.sony.fancydialoglib.Animation
import com.shashank.sony.fancydialoglib.FancyAlertDialog
import com.shashank.sony.fancydialoglib.Icon

class NewsActivity : AppCompatActivity() {
    internal lateinit var listView: ListView
    private lateinit var topAdLayout: LinearLayout
    private lateinit var bottomAdLayout: LinearLayout
    private lateinit var startButton: Button

    internal lateinit var session: SessionHelper
    private lateinit var prefs: LoginState

    /**
     * Starts empty. NewsResponseCallback reaches it through getNewsItems, and nothing in this
     * class adds to it.
     */
    internal val newsItems = ArrayList<NewsItem>()

    /**
     * enqueue runs the request off the main thread and reports to the callback later, so loadNews
     * returns at once with the list still unchanged.
     */
    private fun loadNews() {
        val apiService = createApiService()
        val call = apiService.getNews()
        call.enqueue(NewsResponseCallback(this))
    }

    /**
     * Builds a new Retrofit instance on every call. Retrofit rejects a baseUrl that does not end
     * in '/', and Gson turns the JSON responses into model objects such as NewsItem.
     */
    fun createApiService(): ApiInterface {
        val builder = Retrofit.Builder()
        builder.baseUrl(AppHelper.baseUrl)
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
        val retrofit = builder.build()
        return retrofit.create(ApiInterface::class.java)
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called, so back only shows this dialog and never finishes
        // the activity by itself.
        val dialogBuilder = FancyAlertDialog.Builder(this)
        dialogBuilder.setTitle("Alert")
        dialogBuilder.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        dialogBuilder.setMessage("Do you really want to Exit ?")
        dialogBuilder.setNegativeBtnText("Cancel")
        dialogBuilder.setPositiveBtnBackground(resources.getColor(R.color.colorPrimary))
        dialogBuilder.setPositiveBtnText("Ok")
        dialogBuilder.setNegativeBtnBackground(Color.parseColor("#edae40"))
        dialogBuilder.setAnimation(Animation.SLIDE)
        // Lets the user dismiss the dialog without picking either button.
        dialogBuilder.isCancellable(true)
        dialogBuilder.setIcon(R.drawable.ic_star_border_black_24dp, Icon.Visible)
        dialogBuilder.OnPositiveClicked(ExitAppAction(this))
        // Cancel does nothing beyond closing the dialog.
        dialogBuilder.OnNegativeClicked(NoOpAction())
        dialogBuilder.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_noti)

        // prefs must exist before the isRestricted check below, and session before any accessor
        // use.
        prefs = LoginState(this)
        session = SessionHelper(this)

        topAdLayout = findViewById(R.id.lly_ad_top)
        bottomAdLayout = findViewById(R.id.lly_ad_bottom)
        startButton = findViewById(R.id.btn_start)

        // Gives the start button the same font treatment as the other screens.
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

            // Both banners use the same ad unit. They load whenever the network is available,
            // whether news was loaded, skipped or blocked.
            AppHelper.loadBannerAd(this, topAdLayout, AppHelper.adUnitId)
            AppHelper.loadBannerAd(this, bottomAdLayout, AppHelper.adUnitId)
        } else {
            // Shows a toast with an error style. The list stays empty and no later retry is
            // scheduled here.
            Toasty.error(this, "No internet connection", Toast.LENGTH_SHORT, true).show()
        }
    }

    companion object {
        // NewsResponseCallback reaches the list, the list view and the session through these.
        @JvmStatic fun getNewsItems(activity: NewsActivity) = activity.newsItems
        @JvmStatic fun getListView(activity: NewsActivity) = activity.listView
        @JvmStatic fun getSession(activity: NewsActivity) = activity.session
    }
}
