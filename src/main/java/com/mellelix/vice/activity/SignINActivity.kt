/*
 * Signs a user in with a mobile number and password through a Volley POST, and keeps a device key
 * in LoginState. onCreate sets up a fullscreen window, the request queue, prefs and session, and
 * generates randomKey. It forwards an already logged-in session to NewsActivity and asks for the
 * phone-state permission before reading the device id. The listeners reach the fields and doLogin
 * through the companion accessors. doLogin builds the combined key when none is saved, queues
 * SignInRequest and shows the loading view. The key, keycombine and URL parts come from external
 * functions in native-lib.
 */
package com.mellelix.vice.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.telephony.TelephonyManager
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.mellelix.vice.R
import com.mellelix.vice.helper.AppHelper
import com.mellelix.vice.helper.LoginState
import com.mellelix.vice.helper.SessionHelper
import com.roger.catloadinglibrary.CatLoadingView
import java.security.SecureRandom

class SignINActivity : AppCompatActivity() {
    internal var passwordText: String? = null
    /**
     * Starts empty, and buildCombinedKey appends to it on each call.
     */
    private var combinedText = ""
    private lateinit var combinedKey: String
    /**
     * Set by generateRandomKey in onCreate. buildCombinedKey reads it, so onCreate must run before
     * any login.
     */
    private lateinit var randomKey: String
    internal lateinit var sharedPrefs: LoginState
    lateinit var queue: RequestQueue
    /**
     * paramKeys and paramValues are written and read only through the companion accessors here.
     */
    internal var paramKeys: ArrayList<String>? = null
    internal var paramValues: ArrayList<String>? = null
    lateinit var loadingView: CatLoadingView
    lateinit var flag: String
    lateinit var info: String
    lateinit var keyChars: CharArray
    lateinit var randomChars: CharArray
    internal lateinit var session: SessionHelper
    private lateinit var registerText: TextView
    private lateinit var loginButton: Button
    internal lateinit var mobileInput: EditText
    internal lateinit var passwordInput: EditText
    internal var mobileText: String? = null

    /**
     * With no network this does nothing: no request, no message. The URL is baseUrl followed by
     * uri(), uri1() and "Check_In". Both listeners receive this activity, and the success listener
     * also gets the number or name that was entered.
     */
    internal fun doLogin(usernameOrPhone: String, password: String) {
        if (AppHelper.isNetworkAvailable(this)) {
            if (sharedPrefs.getSavedKey().equals("", true)) {
                buildCombinedKey()
            }
            val request = SignInRequest(
                this,
                usernameOrPhone,
                password,
                Request.Method.POST,
                AppHelper.baseUrl + uri() + uri1() + "Check_In",
                SignInSuccessListener(this, usernameOrPhone),
                SignInErrorListener(this)
            )
            queue.add(request)
            // The loading view is shown after the request is queued, under the tag "LogIN".
            loadingView.show(supportFragmentManager, "LogIN")
        }
    }

    /**
     * The lint warning is suppressed because the callers check the permission. They call this only
     * below API 23 or after READ_PHONE_STATE is granted.
     */
    @SuppressLint("MissingPermission")
    private fun readDeviceImei() {
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        AppHelper.setDeviceId(telephonyManager.getDeviceId())
    }

    /**
     * Each of these external functions is bound to native-lib. Calling one before the companion
     * initializer has loaded the library throws UnsatisfiedLinkError.
     */
    external fun Alter(): String

    external fun Rev(): String

    external fun SigninId(): String

    external fun SigninPw(): String

    external fun UsrImei(): String

    external fun ValuToken(): String

    external fun key(): String

    external fun keycombine(): String

    external fun uri(): String

    external fun uri1(): String

    // Interleaves the native key with the random key, stores the result and retries while nothing was stored.
    private fun buildCombinedKey() {
        // Worked example: key "abc" with randomKey "xy" takes a, x, b, y, then c alone, giving
        // "axbyc". With key "ab" and randomKey "wxyz" the result is "awbx", because extra random
        // characters are dropped.
        val keyString = key()
        keyChars = keyString.toCharArray()
        randomChars = randomKey.toCharArray()
        var idx = 0
        while (idx < keyChars.size) {
            combinedText += keyChars[idx]
            if (idx < randomChars.size) {
                combinedText += randomChars[idx]
            }
            idx++
        }
        combinedKey = combinedText
        sharedPrefs.saveKey(combinedKey)
        if (sharedPrefs.getSavedKey().equals("", true)) {
            buildCombinedKey()
        }
    }

    // Picks random characters of keycombine() until the result is as long as it.
    private fun generateRandomKey(): String {
        val keycombText = keycombine()
        var randomKeyBuilder = StringBuilder()
        val rnd = SecureRandom()
        while (randomKeyBuilder.length < keycombText.length) {
            // nextFloat is in [0, 1), so the index stays within the string. For a length of 10,
            // 0.97 gives 9.7, which truncates to 9. Characters may repeat.
            val index = (rnd.nextFloat() * keycombText.length).toInt()
            randomKeyBuilder.append(keycombText[index])
        }
        randomKey = randomKeyBuilder.toString()
        return randomKey
    }

    @SuppressLint("NewApi")
    override fun onBackPressed() {
        // Finishes this activity and those below it in the task with the same affinity. The call
        // needs API 16, hence the NewApi suppression.
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature and the fullscreen flags must be applied before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_sign_in)

        loadingView = CatLoadingView()
        queue = Volley.newRequestQueue(this)
        sharedPrefs = LoginState(this)
        session = SessionHelper(this)
        mobileInput = findViewById(R.id.ed_mob)
        passwordInput = findViewById(R.id.ed_pass)
        loginButton = findViewById(R.id.btn_login)
        registerText = findViewById(R.id.txt_register)
        // Runs on each onCreate, so randomKey differs every time the activity is created. It must
        // precede doLogin, which depends on it through buildCombinedKey.
        generateRandomKey()

        AppHelper.applyFont(mobileInput, this)
        AppHelper.applyFont(passwordInput, this)
        AppHelper.applyFont(loginButton, this)
        AppHelper.applyFont(registerText, this)

        // finish does not return from onCreate, so the permission request and the listener setup
        // below still run for a logged-in session.
        if (session.isLoggedIn()) {
            startActivity(Intent(this, NewsActivity::class.java))
            finish()
        }

        // Below API 23 the permission is granted at install time, so the device id is read at
        // once.
        if (Build.VERSION.SDK_INT >= 23 &&
            checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), 0)
        } else {
            readDeviceImei()
        }

        registerText.setOnClickListener(OpenSignUpListener(this))
        loginButton.setOnClickListener(SignInClickListener(this))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Request code 0 matches the request above.
        // On denial, the device id is never read.
        if (requestCode == 0 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            readDeviceImei()
        }
    }

    /**
     * Returns the single CatLoadingView created in onCreate, so the listeners can act on the view
     * that doLogin showed.
     */
    fun getLoadingDialog(): CatLoadingView = loadingView

    companion object {
        init {
            System.loadLibrary("native-lib")
        }

        // The Java listeners reach the fields and doLogin through these.
        @JvmStatic fun getMobileInput(activity: SignINActivity) = activity.mobileInput
        @JvmStatic fun getPasswordInput(activity: SignINActivity) = activity.passwordInput
        @JvmStatic fun getSharedPrefs(activity: SignINActivity) = activity.sharedPrefs
        @JvmStatic fun getSession(activity: SignINActivity) = activity.session
        @JvmStatic fun getMobileText(activity: SignINActivity) = activity.mobileText
        @JvmStatic fun setMobileText(activity: SignINActivity, text: String?) { activity.mobileText = text }
        @JvmStatic fun getPasswordText(activity: SignINActivity) = activity.passwordText
        @JvmStatic fun setPasswordText(activity: SignINActivity, text: String?) { activity.passwordText = text }
        @JvmStatic fun getParamKeys(activity: SignINActivity) = activity.paramKeys
        @JvmStatic fun setParamKeys(activity: SignINActivity, list: ArrayList<String>?) { activity.paramKeys = list }
        @JvmStatic fun getParamValues(activity: SignINActivity) = activity.paramValues
        @JvmStatic fun setParamValues(activity: SignINActivity, list: ArrayList<String>?) { activity.paramValues = list }
        @JvmStatic fun startLogin(activity: SignINActivity, usernameOrPhone: String, password: String) = activity.doLogin(usernameOrPhone, password)
    }
}
