/*
 * Checks launch and the sign-in guards against the running server: Splash stores the settings and
 * opens sign-in, the store version picks between the update dialog and sign-in, an emulator
 * fingerprint sets a lasting block flag, the device key is built once and kept across sessions,
 * and sign-in while offline sends nothing. The key checks read LoginState directly, so an empty
 * saved key shows that no request got that far.
 */
package com.mellelix.vice

import android.app.AlertDialog
import android.content.Intent
import com.mellelix.vice.activity.SignINActivity
import com.mellelix.vice.activity.Splash
import com.mellelix.vice.helper.AppHelper
import com.mellelix.vice.helper.LoginState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Launch, and the block flag, device key and network check that every screen rests on. */
class LaunchTest : AppTest() {
    @Test
    fun launchFetchesSettingsAndReachesSignIn() {
        val splash = start(Splash::class.java)
        // The intent can come before the reply, so the banner unit is awaited after it.
        assertEquals(SignINActivity::class.java.name, next(splash).component!!.className)
        // All five values are set together in one reply handler, so once the banner unit matches,
        // the rest are already stored.
        waitFor { AppHelper.adUnitId == settings.getProperty("ad.banner") }
        assertEquals(settings.getProperty("ad.interstitial"), AppHelper.interstitialAdUnitId)
        assertEquals(settings.getProperty("link.subscribe"), AppHelper.subscribeUrl)
        assertEquals(settings.getProperty("link.telegram"), AppHelper.telegramUrl)
        assertEquals(settings.getProperty("link.privacy"), AppHelper.privacyPolicyUrl)
    }

    @Test
    fun storeVersionDecidesBetweenUpdateDialogAndSignIn() {
        val splash = start(Splash::class.java)
        // Consumes sign-in's intent, so the next call sees only what the dialog starts.
        next(splash)
        val check = splash.VersionCheckTask()
        // Calls onPostExecute directly with a store version, skipping the fetch; with "99.0" the
        // task shows the update dialog, whose yes button opens the store page.
        ReflectionHelpers.callInstanceMethod<Unit>(check, "onPostExecute", ClassParameter.from(String::class.java, "99.0"))
        ShadowAlertDialog.getLatestAlertDialog().findViewById<android.view.View>(R.id.btnyes).performClick()
        val store = next(splash)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.mellelix.vice", store.dataString)
        // With "1.0" no dialog appears, and Splash goes on to sign-in.
        ReflectionHelpers.callInstanceMethod<Unit>(check, "onPostExecute", ClassParameter.from(String::class.java, "1.0"))
        assertEquals(SignINActivity::class.java.name, next(splash).component!!.className)
    }

    @Test
    fun blockFlagIsSetOnAnEmulatorAndThenSendsNothing() {
        val mobile = newMobile()
        // The user exists on the server first, so only the device check can stop the sign-in.
        signUp(settings.getProperty("referral.first"), "blocked", mobile)
        val signIn = launch()
        // A fingerprint starting with generic makes AppHelper.isRestricted return true.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys")
        type(signIn, R.id.ed_mob to mobile, R.id.ed_pass to "secret1")
        click(signIn, R.id.btn_login)
        val state = LoginState(signIn)
        // The flag is stored, not just checked, so it outlasts the emulator settings.
        assertTrue(state.isRestricted)
        // doLogin builds the device key before it sends; no key means nothing was sent.
        assertEquals("", state.savedKey)
        // After the reset the device no longer looks like an emulator, yet the stored flag alone
        // blocks the second try: no key is saved and no screen starts.
        ShadowBuild.reset()
        assertFalse(AppHelper.isRestricted())
        click(signIn, R.id.btn_login)
        assertEquals("", state.savedKey)
        assertNull(shadowOf(signIn).nextStartedActivity)
    }

    @Test
    fun deviceKeyIsBuiltOnceAndReused() {
        val mobile = newMobile()
        signUp(settings.getProperty("referral.first"), "keyed", mobile)
        val first = signIn(mobile)
        // Reaching news means sign-in succeeded and saved the key.
        follow(first, com.mellelix.vice.activity.NewsActivity::class.java)
        val key = LoginState(first).savedKey
        // The native key interleaved with as many random characters.
        assertEquals(first.key(), key.filterIndexed { i, _ -> i % 2 == 0 })
        // For example, a native key "abc" saved as "aXbYcZ" has length 6, and its even positions
        // give back "abc".
        assertEquals(2 * first.key().length, key.length)
        // Clearing the session leaves LoginState's file intact, so the second sign-in finds the
        // saved key and reuses it.
        com.mellelix.vice.helper.SessionHelper(first).clearSession()
        follow(signIn(mobile), com.mellelix.vice.activity.NewsActivity::class.java)
        assertEquals(key, LoginState(first).savedKey)
    }

    @Test
    fun offlineSignInShowsTheMessageAndSendsNothing() {
        // Set before signIn launches, so Splash and sign-in both see no network.
        offline()
        assertFalse(AppHelper.isNetworkAvailable(context))
        val signIn = signIn(newMobile())
        assertEquals("No internet connection", toast())
        // The key is still empty, so the network check stopped sign-in before the key was built.
        assertEquals("", LoginState(signIn).savedKey)
    }
}
