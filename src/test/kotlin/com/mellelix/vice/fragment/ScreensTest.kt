/*
 * Checks the four drawer screens against ViceServer's replies, and the path each one takes when
 * its key is rejected or its call fails. Records and group members are created through ViceServer
 * itself. send posts to Wallet_Send, and a second user signs up with the first user's referral
 * code.
 */
package com.mellelix.vice.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.mellelix.vice.AppTest
import com.mellelix.vice.R
import com.mellelix.vice.activity.ActivityFluent
import com.mellelix.vice.activity.DrawerActivity
import com.mellelix.vice.activity.NewsActivity
import com.mellelix.vice.activity.SignINActivity
import com.google.gson.Gson
import com.mellelix.vice.helper.AppHelper
import com.mellelix.vice.helper.LoginState
import com.mellelix.vice.helper.SessionHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import futr.twnt.model.HistoryResponse
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import retrofit2.Response
import java.net.HttpURLConnection
import java.net.URL

/** My Task, Wallet, Wallet History and Group. */
class ScreensTest : AppTest() {
    private fun drawer(news: NewsActivity): DrawerActivity {
        click(news, R.id.btn_start)
        return follow(news, DrawerActivity::class.java)
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun screen(drawer: DrawerActivity, row: Int): View {
        tapRow(drawer, row)
        return drawer.supportFragmentManager.findFragmentById(R.id.flContent)!!.view!!
    }

    @Test
    fun myTaskShowsTheSixCountersAndStartOpensTheTask() {
        val drawer = drawer(newUser())
        val task = drawer.supportFragmentManager.findFragmentById(R.id.flContent)!!.view!!
        waitFor { text(task, R.id.tv_tot_imp).isNotEmpty() }
        // ViceServer.signUp sets each total and its remainder from the same setting, so a new
        // user's pair match. With task.views at 50, both view counters read 50.
        val counters = listOf(R.id.tv_tot_imp to "task.views", R.id.tv_rem_imp to "task.views", R.id.tv_tot_clk to "task.clicks",
            R.id.tv_rem_clik to "task.clicks", R.id.tv_tot_dwn to "task.installs", R.id.tv_rem_dwn to "task.installs")
        for ((id, setting) in counters) assertEquals(settings.getProperty(setting), text(task, id))
        task.findViewById<Button>(R.id.btn_start).performClick()
        val fluent = follow(drawer, ActivityFluent::class.java)
        // These are ViceServer's next and app.size settings, which its Assignment_Rst reply
        // carries as Next and appSize.
        assertEquals(settings.getProperty("next"), text(fluent.window.decorView, R.id.tv_next))
        assertEquals(settings.getProperty("app.size"), text(fluent.window.decorView, R.id.tv_app_size))
    }

    @Test
    fun aKeyTheServerNoLongerKnowsSignsOutOfEachScreen() {
        val news = newUser()
        val state = LoginState(news)
        val key = state.savedKey
        val session = SessionHelper(news)
        val mobile = session.userId
        // Row 0 is My Task, which loads as soon as the drawer opens, so its key goes stale before
        // opening. Rows 1 to 3 first let My Task load with the good key, then spoil the key and
        // tap the row.
        for (row in 0..3) {
            // The previous pass signed out, so the session is logged back in on every pass.
            session.setLoggedIn(true)
            session.setUserId(mobile)
            state.saveKey(if (row == 0) "stale" else key)
            val drawer = drawer(news)
            if (row > 0) {
                waitFor { text(drawer.supportFragmentManager.findFragmentById(R.id.flContent)!!.view!!, R.id.tv_tot_imp).isNotEmpty() }
                state.saveKey("stale")
                tapRow(drawer, row)
            }
            val signIn = next(drawer)
            assertEquals(SignINActivity::class.java.name, signIn.component!!.className)
            // ViceServer rejects a key that differs from the one saved at check-in. It answers ex
            // 1 for Assignment_Rst, error 01 for Wallet and status 01 for History and Group. Every
            // screen must then open sign-in and end the session.
            assertTrue(signIn.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
            assertFalse(session.isLoggedIn)
            assertTrue(drawer.isFinishing)
        }
    }

    @Test
    fun walletSendsAnAmountAndLocksWhilePending() {
        val drawer = drawer(newUser())
        val wallet = screen(drawer, 1)
        val submit = wallet.findViewById<Button>(R.id.btn_submit)
        // The first balance text has a leading space, for example " 100" for a balance setting of
        // 100.
        waitFor { text(wallet, R.id.tv_balance) == " " + settings.getProperty("balance") }
        assertTrue(submit.isEnabled)
        submit.performClick()
        assertEquals("Enter Amount", toast())
        // An empty amount is refused with a toast first. ViceServer.send answers Invalid amount
        // for anything below 1 or above the balance, so 30 must fit.
        wallet.findViewById<EditText>(R.id.ed_amount).setText("30")
        submit.performClick()
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // ViceServer.send replies with Request of 30 sent and then the new balance, and these
        // appear as the dialog's list lines.
        val lines = dialog.findViewById<ListView>(R.id.lv_items).adapter
        assertEquals("Request of 30 sent", lines.getItem(0))
        dialog.findViewById<Button>(R.id.btn_ok).performClick()
        assertFalse(dialog.isShowing)
        waitFor { !submit.isEnabled }
        // The balance drops by 30, from 100 to 70, and now shows with no leading space. The amount
        // field holds ViceServer.wallet's pending message.
        assertEquals("" + (settings.getProperty("balance").toInt() - 30), text(wallet, R.id.tv_balance))
        assertEquals("Your request of 30 is pending", text(wallet, R.id.ed_amount))
    }

    @Test
    fun historyListsTheRecordsOrThePlaceholder() {
        val news = newUser()
        val empty = screen(drawer(news), 2)
        waitFor { empty.findViewById<LinearLayout>(R.id.rl_nolist).visibility == View.VISIBLE }
        // Two sends, of 10 and 15, need a balance of at least 25. ViceServer keeps both as pending
        // records, in the order sent.
        for (amount in listOf("10", "15")) send(SessionHelper(news).userId, LoginState(news).savedKey, amount)
        // A new drawer and screen are opened so the history is fetched again after the sends.
        val history = screen(drawer(news), 2)
        val list = history.findViewById<ListView>(R.id.list_his)
        waitFor { list.adapter?.count == 2 }
        for ((row, amount) in listOf("10", "15").withIndex()) {
            assertEquals(amount, text(list.adapter.getView(row, null, list), R.id.tv_amount))
        }
        assertEquals(View.GONE, history.findViewById<LinearLayout>(R.id.rl_nolist).visibility)
    }

    @Test
    fun groupListsWhoJoinedWithTheReferralCodeOrThePlaceholder() {
        val news = newUser()
        val session = SessionHelper(news)
        val mobile = session.userId
        val empty = screen(drawer(news), 3)
        waitFor { empty.findViewById<LinearLayout>(R.id.rl_nolist).visibility == View.VISIBLE }
        // The code is kept before the session is cleared. A saved session makes the launcher skip
        // sign-in, and the joiner must sign up.
        val code = session.referralCode
        session.clearSession()
        val joiner = newMobile()
        signUp(code, "Joiner", joiner)
        val again = follow(signIn(mobile), NewsActivity::class.java)
        val group = screen(drawer(again), 3)
        val list = group.findViewById<ListView>(R.id.lv_grp)
        // ViceServer.group lists every user who signed up with this user's code, which here is
        // only the joiner.
        waitFor { list.adapter?.count == 1 }
        assertEquals(joiner, text(list.adapter.getView(0, null, list), R.id.tv_mobile))
    }

    @Test
    fun anErrorStatusClosesTheLoadingViewOfEachScreen() {
        val drawer = drawer(newUser())
        fun current() = drawer.supportFragmentManager.findFragmentById(R.id.flContent)!!
        // Appending gone/ moves every call to a path ViceServer does not answer, so each call gets
        // a 404.
        AppHelper.baseUrl += "gone/"
        val wallet = screen(drawer, 1)
        val transfer = current() as TransferFragment
        waitFor { !transfer.loadingView.isAdded }
        wallet.findViewById<EditText>(R.id.ed_amount).setText("30")
        wallet.findViewById<Button>(R.id.btn_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { !transfer.loadingView.isAdded }
        val history = screen(drawer, 2)
        val historyFragment = current() as HistoryFragment
        waitFor { !historyFragment.loadingDialog.isAdded }
        assertEquals(View.VISIBLE, history.findViewById<LinearLayout>(R.id.rl_nolist).visibility)
        // A status that is neither empty nor the sign-out code.
        historyFragment.loadingDialog.show(drawer.supportFragmentManager, "")
        HistoryCallback(historyFragment).onResponse(null, Response.success(Gson().fromJson("{\"status\":\"02\"}", HistoryResponse::class.java)))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(historyFragment.loadingDialog.isAdded)
        screen(drawer, 3)
        val group = current() as GroupFragment
        waitFor { !group.loadingView.isAdded }
    }

    /** Sends an amount from the wallet as the app does, to give the user records. */
    private fun send(mobile: String, key: String, amount: String) {
        // The amount goes in the query string, and the user and key go in the JSON body, which is
        // how ViceServer.reply reads them for Wallet_Send.
        val connection = URL(System.getProperty("vice.server") + "/Neptune/rtg_hhj/Wallet_Send?amount=$amount").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("{\"userId\":\"$mobile\",\"key\":\"$key\"}".toByteArray()) }
        // Reading the response sends the request and waits for the reply. An error status throws
        // here.
        connection.inputStream.use { it.readBytes() }
    }
}
