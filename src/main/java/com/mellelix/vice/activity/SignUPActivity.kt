/*
 * Hosts the sign-up form and sends a registration POST through Volley. onCreate binds seven views,
 * applies AppHelper's font to each and attaches SignUpClickListener, which receives the activity
 * itself. registerUser builds a SignUpRequest whose success and error listeners also receive the
 * activity, then shows the loading view once the request is queued. The endpoint path joins
 * AppHelper.baseUrl with two strings returned by native methods, so native-lib must be loaded,
 * which the companion's init does, before those are called.
 */
package com.mellelix.vice.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText

import com.mellelix.vice.R
import com.mellelix.vice.helper.AppHelper
import com.mellelix.vice.helper.LoginState
import com.roger.catloadinglibrary.CatLoadingView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

import java.util.regex.Pattern

class SignUPActivity : AppCompatActivity() {

    /**
     * Both lists start null; in this class they are read and written only through the companion
     * accessors.
     */
    private var paramKeys: ArrayList<String>? = null
    private var paramValues: ArrayList<String>? = null

    private lateinit var prefHelper: LoginState

    private var referralField: EditText? = null
    private var nameField: EditText? = null
    private var mobileField: EditText? = null
    private var emailField: EditText? = null
    private var passwordField: EditText? = null
    private var confirmPasswordField: EditText? = null
    private var registerButton: Button? = null

    /**
     * These start as the literal string "null", not a Kotlin null, so reading one before its
     * setter runs gives a non-empty four-letter string.
     */
    private var referralText = "null"
    private var nameText = "null"
    private var mobileText = "null"
    private var emailText = "null"
    private var passwordText = "null"
    private var confirmPasswordText = "null"

    /**
     * Created once in onCreate and reused for every registration attempt, so registerUser depends
     * on onCreate having run.
     */
    lateinit var queue: RequestQueue
    lateinit var loadingView: CatLoadingView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestWindowFeature must be called before setContentView, or Android throws an
        // AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.activity_sign_up)

        prefHelper = LoginState(this)

        queue = Volley.newRequestQueue(this)

        // Each cast throws if the id is missing from activity_sign_up or names a view of another
        // type.
        referralField = findViewById<View>(R.id.ed_referal) as EditText
        nameField = findViewById<View>(R.id.ed_name) as EditText
        mobileField = findViewById<View>(R.id.ed_mob) as EditText
        emailField = findViewById<View>(R.id.ed_email) as EditText
        passwordField = findViewById<View>(R.id.ed_pass) as EditText
        confirmPasswordField = findViewById<View>(R.id.ed_cpass) as EditText
        registerButton = findViewById<View>(R.id.btn_register) as Button
        // Created here only; registerUser shows it, and getLoadingDialog hands it to code outside
        // the activity.
        loadingView = CatLoadingView()

        AppHelper.applyFont(referralField!!, this)
        AppHelper.applyFont(nameField!!, this)
        AppHelper.applyFont(mobileField!!, this)
        AppHelper.applyFont(emailField!!, this)
        AppHelper.applyFont(passwordField!!, this)
        AppHelper.applyFont(confirmPasswordField!!, this)
        AppHelper.applyFont(registerButton!!, this)

        registerButton!!.setOnClickListener(SignUpClickListener(this))
    }

    /**
     * Implemented in native-lib: calling any of these before the library is loaded throws
     * UnsatisfiedLinkError.
     */
    external fun uri(): String
    external fun uri1(): String
    external fun Ref(): String
    external fun Fnm(): String
    external fun UIMEI(): String
    external fun Uid(): String
    external fun Pwd(): String
    external fun Rev(): String
    external fun ValuToken(): String

    /**
     * flag and info are lateinit and never assigned in this class; reading either before something
     * sets it throws UninitializedPropertyAccessException.
     */
    lateinit var flag: String

    lateinit var info: String

    fun getLoadingDialog(): CatLoadingView = loadingView

    companion object {
        /**
         * Runs once when the class is first initialised, before any instance exists, so the
         * external methods are bound by the time onCreate runs.
         */
        init {
            System.loadLibrary("native-lib")
        }

        // The Java listener and request reach the fields and the checks through these.
        @JvmStatic fun getReferralField(activity: SignUPActivity) = activity.referralField
        @JvmStatic fun getNameField(activity: SignUPActivity) = activity.nameField
        @JvmStatic fun getMobileField(activity: SignUPActivity) = activity.mobileField
        @JvmStatic fun getEmailField(activity: SignUPActivity) = activity.emailField
        @JvmStatic fun getPasswordField(activity: SignUPActivity) = activity.passwordField
        @JvmStatic fun getConfirmPasswordField(activity: SignUPActivity) = activity.confirmPasswordField
        @JvmStatic fun getReferralText(activity: SignUPActivity) = activity.referralText
        @JvmStatic fun setReferralText(activity: SignUPActivity, text: String) { activity.referralText = text }
        @JvmStatic fun getNameText(activity: SignUPActivity) = activity.nameText
        @JvmStatic fun setNameText(activity: SignUPActivity, text: String) { activity.nameText = text }
        @JvmStatic fun getMobileText(activity: SignUPActivity) = activity.mobileText
        @JvmStatic fun setMobileText(activity: SignUPActivity, text: String) { activity.mobileText = text }
        @JvmStatic fun getEmailText(activity: SignUPActivity) = activity.emailText
        @JvmStatic fun setEmailText(activity: SignUPActivity, text: String) { activity.emailText = text }
        @JvmStatic fun getPasswordText(activity: SignUPActivity) = activity.passwordText
        @JvmStatic fun setPasswordText(activity: SignUPActivity, text: String) { activity.passwordText = text }
        @JvmStatic fun getConfirmPasswordText(activity: SignUPActivity) = activity.confirmPasswordText
        @JvmStatic fun setConfirmPasswordText(activity: SignUPActivity, text: String) { activity.confirmPasswordText = text }
        @JvmStatic fun getPrefHelper(activity: SignUPActivity) = activity.prefHelper
        @JvmStatic fun getParamKeys(activity: SignUPActivity) = activity.paramKeys
        @JvmStatic fun setParamKeys(activity: SignUPActivity, list: ArrayList<String>?) { activity.paramKeys = list }
        @JvmStatic fun getParamValues(activity: SignUPActivity) = activity.paramValues
        @JvmStatic fun setParamValues(activity: SignUPActivity, list: ArrayList<String>?) { activity.paramValues = list }
        /**
         * These three expose private members: the mobile check, the equality check and the request
         * builder, with the same argument order.
         */
        @JvmStatic fun isValidMobile(activity: SignUPActivity, mobile: String?) = activity.matchesMobilePattern(mobile)
        @JvmStatic fun stringsEqual(activity: SignUPActivity, first: String, second: String) = activity.stringsEqual(first, second)
        @JvmStatic fun registerUser(activity: SignUPActivity, referralCode: String, fullName: String, emailAddress: String, password: String, userId: String) =
            activity.registerUser(referralCode, fullName, emailAddress, password, userId)
    }

    private fun registerUser(
        referralCode: String,
        fullName: String,
        emailAddress: String,
        password: String,
        userId: String
    ) {
        // With no network nothing happens: no request is queued, loadingView is not shown, and no
        // message is given.
        if (AppHelper.isNetworkAvailable(this)) {

            // The URL is baseUrl followed by uri(), uri1() and "Re_Up", with no separators added
            // here. Splash sets baseUrl with a trailing slash, so it must have run first.
            val jsonObjectRequest = SignUpRequest(
                this,
                referralCode,
                fullName,
                password,
                userId,
                Request.Method.POST,
                AppHelper.baseUrl + uri() + uri1() + "Re_Up",
                SignUpSuccessListener(this),
                SignUpErrorListener(this)
            )

            // The arguments are initial timeout in milliseconds, maximum retries and backoff
            // multiplier.
            jsonObjectRequest.setRetryPolicy(DefaultRetryPolicy(0, 1, 1.0f))
            queue.add(jsonObjectRequest)
            // Nothing in this class hides the loading view; the listeners get the activity and can
            // reach it through getLoadingDialog.
            loadingView.show(this.supportFragmentManager, "")
        }
    }

    /**
     * Plain string equality: case-sensitive and untrimmed, so "abc" and "abc " differ.
     */
    private fun stringsEqual(first: String, second: String): Boolean {
        return first == second
    }

    /**
     * Matches exactly ten ASCII digits: "9876543210" passes, while "+919876543210" and "98765
     * 43210" fail. mobile!! throws NullPointerException on null rather than returning false.
     */
    private fun matchesMobilePattern(mobile: String?): Boolean {
        val pattern = Pattern.compile("^[0-9]{10}$")
        val matcher = pattern.matcher(mobile!!)
        return matcher.matches()
    }

    /**
     * Back always opens SignINActivity and finishes this screen instead of returning to whatever
     * screen came before it.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, SignINActivity::class.java))
        finish()
    }

}
