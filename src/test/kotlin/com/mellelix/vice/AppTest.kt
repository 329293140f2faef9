/*
 * Base class for the Robolectric tests: its companion starts ViceServer once per JVM, using the
 * port in the vice.server property and the shared server.properties, and tests read the same
 * values through settings. Each test starts with a phone-state permission and a fixed device id,
 * then walks real screens with helpers that click, type, run the main looper and follow the intent
 * an activity started. launch, signUp, signIn and newUser build on each other, so one call can
 * reach a signed-in news screen.
 */
package com.mellelix.vice

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.telephony.TelephonyManager
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.mellelix.vice.activity.DrawerActivity
import com.mellelix.vice.activity.NewsActivity
import com.mellelix.vice.activity.SignINActivity
import com.mellelix.vice.activity.SignUPActivity
import com.mellelix.vice.activity.Splash
import com.mellelix.vice.helper.SessionHelper
import com.mellelix.vice.server.ViceServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Properties
import java.util.concurrent.atomic.AtomicLong

/** Drives the app as its users do, against the server stand-in started once in this JVM. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        /**
         * The path is relative, so it resolves against the working directory the tests run in.
         */
        val settings = Properties().apply { File("stubs/server/server.properties").reader().use { load(it) } }
        /**
         * Seeded from the clock, so runs in sequence start from different numbers; for example,
         * millis ending in 123456 give 123456000. newMobile takes the counter mod 1,000,000,000
         * and adds 9,000,000,000, always 10 digits starting with 9: counter 123456001 gives
         * 9123456001.
         */
        private val mobiles = AtomicLong(System.currentTimeMillis() % 1_000_000 * 1000)

        init {
            // Runs when AppTest's class is first initialised, so every test class in the JVM
            // shares one server.
            ViceServer.start(ViceServer.portOf(System.getProperty("vice.server")), File("stubs/server/server.properties").toPath())
        }

        /** A 10-digit mobile no other test uses. */
        fun newMobile() = (9_000_000_000 + mobiles.incrementAndGet() % 1_000_000_000).toString()
    }

    /**
     * The application Robolectric creates for each test, so preferences and shadows don't carry
     * over between tests.
     */
    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        // The grant lets the app read the device id through TelephonyManager, and the fixed id
        // makes every test the same device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setDeviceId("356938035643809")
    }

    /**
     * With no active network, AppHelper.isNetworkAvailable returns false.
     */
    fun offline() = shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    fun waitFor(what: () -> Boolean) {
        // The condition gets 15 seconds before the check throws "timed out".
        val end = System.currentTimeMillis() + 15_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Idling runs posted work, such as network replies delivered to the main thread, that
            // the condition waits on.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * setup drives the activity through create, start, resume and visible, so onCreate's requests
     * have already been sent when it returns.
     */
    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(cls, intent).setup().get()

    /** The next screen the activity starts, once it has started one. */
    fun next(activity: Activity): Intent {
        var intent: Intent? = null
        // Taking the intent removes it from the shadow's queue, so each call consumes one started
        // screen.
        waitFor { intent = shadowOf(activity).nextStartedActivity; intent != null }
        return intent!!
    }

    fun <T : Activity> follow(activity: Activity, cls: Class<T>): T {
        val intent = next(activity)
        // Fails unless the next screen is the expected class, so a wrong branch shows up here
        // rather than later.
        assertEquals(cls.name, intent.component!!.className)
        return start(cls, intent)
    }

    /**
     * Null when no toast has shown since the last reset.
     */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    fun type(activity: Activity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }

    /** Launch: Splash until it opens sign-in. */
    fun launch(): SignINActivity {
        // Drains intents left on the application's queue, so follow sees only the one Splash
        // starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
        return follow(start(Splash::class.java), SignINActivity::class.java)
    }

    /** Signs up through the sign-up screen; returns the screen with the server's answer shown. */
    fun signUp(referral: String, name: String, mobile: String, password: String = "secret1"): SignUPActivity {
        val signIn = launch()
        click(signIn, R.id.txt_register)
        val signUp = follow(signIn, SignUPActivity::class.java)
        // Reset first, so the wait below sees only the toast this sign-up brings.
        ShadowToast.reset()
        type(signUp, R.id.ed_referal to referral, R.id.ed_name to name, R.id.ed_mob to mobile,
            R.id.ed_email to "$name@example.com", R.id.ed_pass to password, R.id.ed_cpass to password)
        click(signUp, R.id.btn_register)
        // Returns on any toast, success or error, so callers check its text themselves.
        waitFor { toast() != null }
        return signUp
    }

    fun signIn(mobile: String, password: String = "secret1"): SignINActivity {
        val signIn = launch()
        type(signIn, R.id.ed_mob to mobile, R.id.ed_pass to password)
        // Reset before the click, so toast() reflects only this attempt.
        ShadowToast.reset()
        click(signIn, R.id.btn_login)
        return signIn
    }

    /** A new user, signed in, on the news screen. */
    fun newUser(referral: String = settings.getProperty("referral.first")): NewsActivity {
        val mobile = newMobile()
        // The name includes the mobile, so each user is distinct on the server.
        signUp(referral, "user$mobile", mobile)
        return follow(signIn(mobile), NewsActivity::class.java)
    }

    /**
     * Null when the session holds no referral code.
     */
    fun referralOf(activity: Activity): String = SessionHelper(activity).referralCode

    /** Taps drawer row [row] as a finger would: down and up on it. */
    fun tapRow(drawer: DrawerActivity, row: Int) {
        // Advances the main looper clock by a second, so work posted with a delay runs before the
        // list is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val list = drawer.findViewById<RecyclerView>(R.id.drawerRecyclerView)
        // Forces a measure and layout at a fixed 600 by 3000, so the rows have bounds a touch can
        // hit.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 3000)
        // getChildAt counts attached children only, so row must be a laid-out row; past the last
        // one it returns null.
        val child = list.getChildAt(row)
        val now = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events share one time and one point 5 pixels inside the row's top-left corner,
            // which GestureDetector reads as a single tap up.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, child.left + 5f, child.top + 5f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
