/*
 * Drives the sign-up and sign-in screens through the AppTest helpers and checks the toasts, field
 * errors, saved session and next activity that follow from ViceServer's replies. Every test that
 * signs up takes a new number from newMobile, because ViceServer.signUp refuses a mobile it
 * already holds.
 */
package com.mellelix.vice

import android.widget.EditText
import com.mellelix.vice.activity.NewsActivity
import com.mellelix.vice.activity.SignINActivity
import com.mellelix.vice.activity.SignUPActivity
import com.mellelix.vice.helper.AppHelper
import com.mellelix.vice.helper.SessionHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Sign-in and sign-up against the server stand-in. */
class SignInUpTest : AppTest() {
    /**
     * The one referral code ViceServer accepts before anyone has registered. Its constructor
     * enters referral.first into the known codes, and every later code belongs to a registered
     * user.
     */
    private val first get() = settings.getProperty("referral.first")

    @Test
    fun signUpOpensSignInAndRefusesTheSameMobileTwice() {
        val mobile = newMobile()
        val signUp = signUp(first, "Asha", mobile)
        // ViceServer makes codes from VC and a counter that starts at 1001, so the first user gets
        // VC1001. Only the prefix is checked, because the count depends on how many users
        // registered before.
        assertTrue(toast()!!.startsWith("Registered, your referral code is VC"))
        assertEquals(SignINActivity::class.java.name, next(signUp).component!!.className)
        // ViceServer.signUp refuses the same mobile before it creates any user, so the screen must
        // stay where it is.
        val again = signUp(first, "Asha", mobile)
        assertEquals("Mobile already registered", toast())
        assertNull(shadowOf(again).nextStartedActivity)
    }

    @Test
    fun signUpChecksEachFieldInOrder() {
        val signIn = launch()
        click(signIn, R.id.txt_register)
        val signUp = follow(signIn, SignUPActivity::class.java)
        // Clicks register, then reads one field's error, so each assertion sees the first check
        // that fails.
        fun errorAfterClick(id: Int): CharSequence? {
            click(signUp, R.id.btn_register)
            return signUp.findViewById<EditText>(id).error
        }
        assertEquals("Please enter refferal code", errorAfterClick(R.id.ed_referal))
        type(signUp, R.id.ed_referal to first)
        assertEquals("Please enter name", errorAfterClick(R.id.ed_name))
        // With nine digits the mobile field still gets its error. The ten-digit number below
        // passes.
        type(signUp, R.id.ed_name to "Ravi", R.id.ed_mob to "987654321")
        assertEquals("Please enter mobile number", errorAfterClick(R.id.ed_mob))
        type(signUp, R.id.ed_mob to "9876543210")
        assertEquals("Please enter password", errorAfterClick(R.id.ed_pass))
        // The password and confirmation differ, to reach the last check.
        type(signUp, R.id.ed_pass to "secret1", R.id.ed_cpass to "secret2")
        assertEquals("Password not match", errorAfterClick(R.id.ed_cpass))
        assertNull(shadowOf(signUp).nextStartedActivity)
    }

    @Test
    fun signInSavesTheSessionAndOpensNews() {
        val mobile = newMobile()
        signUp(first, "Meera", mobile)
        val signIn = signIn(mobile)
        follow(signIn, NewsActivity::class.java)
        assertEquals("Welcome Meera", toast())
        val session = SessionHelper(signIn)
        assertTrue(session.isLoggedIn)
        assertEquals(mobile, session.userId)
        assertEquals("Meera", session.userName)
        assertTrue(session.referralCode.startsWith("VC"))
        // A saved session skips sign-in.
        assertEquals(NewsActivity::class.java.name, next(launch()).component!!.className)
    }

    @Test
    fun wrongPasswordShowsTheServersInfo() {
        val mobile = newMobile()
        signUp(first, "Kiran", mobile)
        val signIn = signIn(mobile, "wrong")
        waitFor { toast() != null }
        assertEquals("Wrong mobile or password", toast())
        assertNull(shadowOf(signIn).nextStartedActivity)
    }

    @Test
    fun anUnreachableServerClosesTheLoadingDialog() {
        val signIn = launch()
        val url = AppHelper.baseUrl
        AppHelper.baseUrl = "http://127.0.0.1:1/"
        try {
            type(signIn, R.id.ed_mob to newMobile(), R.id.ed_pass to "secret1")
            click(signIn, R.id.btn_login)
            // Runs the pending fragment transaction so the loading dialog is added before isAdded
            // is read.
            signIn.supportFragmentManager.executePendingTransactions()
            assertTrue(signIn.getLoadingDialog().isAdded)
            waitFor { !signIn.getLoadingDialog().isAdded }
            assertNull(shadowOf(signIn).nextStartedActivity)
        } finally {
            // AppHelper.baseUrl is shared state, so it is put back even when an assertion fails.
            AppHelper.baseUrl = url
        }
    }

    @Test
    fun backOnSignInClosesTheTask() {
        val signIn = launch()
        signIn.onBackPressed()
        assertTrue(signIn.isFinishing)
    }
}
