/*
 * Checks the news screen, the drawer that its start button opens, the drawer's ten rows and the
 * ways out to sign-in or exit. Each test starts from the NewsActivity that newUser returns.
 * Expected texts are read from the same settings ViceServer answers from. Dialogs are found with
 * ShadowAlertDialog, which works because the FancyAlertDialog builder shows a platform
 * AlertDialog.
 */
package com.mellelix.vice.activity

import android.content.Intent
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.google.gson.Gson
import com.mellelix.vice.AppTest
import com.mellelix.vice.R
import com.mellelix.vice.fragment.GroupFragment
import com.mellelix.vice.fragment.HistoryFragment
import com.mellelix.vice.fragment.TaskFragment
import com.mellelix.vice.fragment.TransferFragment
import com.mellelix.vice.helper.AppHelper
import com.mellelix.vice.helper.SessionHelper
import futr.twnt.model.NewsItem
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import retrofit2.Response

/** News, the drawer, its links and logout. */
class NewsDrawerTest : AppTest() {
    private fun drawer(news: NewsActivity): DrawerActivity {
        click(news, R.id.btn_start)
        return follow(news, DrawerActivity::class.java)
    }

    @Test
    fun newsShowsTheServersItemsAndBothBanners() {
        val news = newUser()
        val list = news.findViewById<ListView>(R.id.list_news)
        // ViceServer.news returns news.1, news.2 and so on, up to the first missing index. Two
        // rows therefore means the settings hold exactly two items.
        waitFor { list.adapter != null && list.adapter.count == 2 }
        val row = list.adapter.getView(1, null, list)
        // ViceServer splits each item at its first bar into title and text. For news.2 set to
        // Second|Body, the second row's title is Second.
        assertEquals(settings.getProperty("news.2").substringBefore('|'), row.findViewById<TextView>(R.id.tv_title).text)
        for (id in intArrayOf(R.id.lly_ad_top, R.id.lly_ad_bottom)) {
            // AdService.banner adds a TextView that reads Ad: followed by the unit id. The
            // expected id is the ad.banner setting, which ViceServer's Publishing_Code reply
            // carries as adUnit.
            val banner = news.findViewById<LinearLayout>(id).getChildAt(0) as TextView
            assertEquals("Ad: " + settings.getProperty("ad.banner"), banner.text)
        }
    }

    @Test
    fun startOpensTheDrawerAndBackAsksToExit() {
        val news = newUser()
        drawer(news)
        news.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Do you really want to Exit ?", shadowOf(dialog).message)
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor { !dialog.isShowing }
        assertFalse(news.isFinishing)
    }

    @Test
    fun newsKeepsItsListOnAnErrorStatusAndFlag01SignsOut() {
        val news = newUser()
        val list = news.findViewById<ListView>(R.id.list_news)
        waitFor { list.adapter?.count == 2 }
        // The callback is called directly with a null Call. A 500 reply must leave both rows in
        // place.
        NewsResponseCallback(news).onResponse(null, Response.error(500, ResponseBody.create(null, "")))
        assertEquals(2, list.adapter.count)
        // A body whose flag is 01 is the sign-out case: a toast, a cleared session, sign-in opened
        // and news finished.
        NewsResponseCallback(news).onResponse(null, Response.success(Gson().fromJson("{\"flag\":\"01\"}", NewsItem::class.java)))
        assertEquals("Somthing went wrong", toast())
        assertFalse(SessionHelper(news).isLoggedIn)
        assertEquals(SignINActivity::class.java.name, next(news).component!!.className)
        assertTrue(news.isFinishing)
    }

    @Test
    fun drawerShowsTheUserTenRowsAndMyTaskFirst() {
        val news = newUser()
        val drawer = drawer(news)
        val session = SessionHelper(news)
        // The header puts the referral code and the mobile on two lines, for example Ref: VC1001
        // and then Mo: with the number.
        assertEquals("Ref: ${session.referralCode}\nMo: ${session.userId}", drawer.findViewById<TextView>(R.id.tv_name).text.toString())
        // The rows by index, as the next tests use them: 0 to 3 open screens, 4, 5 and 8 open
        // links, 6 opens the store page, 7 the share chooser and 9 logout.
        assertEquals(10, drawer.findViewById<RecyclerView>(R.id.drawerRecyclerView).adapter!!.itemCount)
        assertTrue(drawer.supportFragmentManager.findFragmentById(R.id.flContent) is TaskFragment)
    }

    @Test
    fun eachRowDoesWhatItsBranchSays() {
        val news = newUser()
        val drawer = drawer(news)
        val screens = listOf("My Task" to TaskFragment::class.java, "Wallet" to TransferFragment::class.java,
            "Wallet History" to HistoryFragment::class.java, "Group" to GroupFragment::class.java)
        // Rows 0 to 3 each swap the fragment in flContent and set the action bar title.
        screens.forEachIndexed { row, (title, type) ->
            tapRow(drawer, row)
            assertEquals(title, drawer.supportActionBar!!.title)
            assertTrue(type.isInstance(drawer.supportFragmentManager.findFragmentById(R.id.flContent)))
        }
        for ((row, link) in listOf(4 to AppHelper.subscribeUrl, 5 to AppHelper.telegramUrl, 8 to AppHelper.privacyPolicyUrl)) {
            tapRow(drawer, row)
            assertEquals(link, next(drawer).dataString)
        }
        tapRow(drawer, 6)
        assertEquals("https://play.google.com/store/apps/details?id=com.mellelix.vice", next(drawer).dataString)
        tapRow(drawer, 7)
        val chooser = next(drawer)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share text sits inside the chooser's EXTRA_INTENT. The two spaces before the code
        // must match exactly.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("referral code is:  ${SessionHelper(news).referralCode} "))
    }

    @Test
    fun linksOfflineShowTheMessage() {
        val drawer = drawer(newUser())
        offline()
        // Only the three web links are checked offline. Each must toast and start nothing.
        for (row in intArrayOf(4, 5, 8)) {
            tapRow(drawer, row)
            assertEquals("No internet connection", toast())
            assertNull(shadowOf(drawer).nextStartedActivity)
        }
    }

    @Test
    fun logoutAsksFirstThenClearsTheSession() {
        val news = newUser()
        val drawer = drawer(news)
        // Row 9 asks first, and the negative button must keep both the session and the drawer.
        tapRow(drawer, 9)
        val cancel = ShadowAlertDialog.getLatestAlertDialog()
        cancel.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor { !cancel.isShowing }
        assertTrue(SessionHelper(news).isLoggedIn)
        assertFalse(drawer.isFinishing)
        tapRow(drawer, 9)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Do you really want to Logout ?", shadowOf(dialog).message)
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits until the positive button has cleared the session before it reads the started
        // intent.
        waitFor { !SessionHelper(news).isLoggedIn }
        val signIn = next(drawer)
        assertEquals(SignINActivity::class.java.name, signIn.component!!.className)
        assertTrue(signIn.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(drawer.isFinishing)
    }

    @Test
    fun backClosesAnOpenDrawerElseReturnsToNews() {
        val drawer = drawer(newUser())
        val layout = drawer.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Opening without animation changes the drawer's state at once, so the next back press
        // finds it open.
        layout.openDrawer(GravityCompat.START, false)
        drawer.onBackPressed()
        assertFalse(drawer.isFinishing)
        assertNull(shadowOf(drawer).nextStartedActivity)
        layout.closeDrawer(GravityCompat.START, false)
        drawer.onBackPressed()
        assertEquals(NewsActivity::class.java.name, next(drawer).component!!.className)
        assertTrue(drawer.isFinishing)
    }
}
