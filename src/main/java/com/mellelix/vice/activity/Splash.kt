/*
 * Starts the app: decodes the base URL from the native library into AppHelper.baseUrl, may send a
 * publishing-code request, and checks the Play Store page for a newer version. onCreate sets
 * baseUrl first, since requestPublishingCode and SignUPActivity append paths to it.
 * VersionCheckTask fetches the store page off the main thread, then in onPostExecute either shows
 * an update dialog or moves on to SignINActivity and finishes this activity.
 */
package com.mellelix.vice.activity

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button

import com.mellelix.vice.R
import com.mellelix.vice.helper.AppHelper
import com.mellelix.vice.helper.LoginState

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.Volley

import java.io.IOException
import java.nio.charset.Charset

import org.jsoup.Jsoup

class Splash : AppCompatActivity() {
    private var versionName: String? = null
    private var prefHelper: LoginState? = null
    private var yesButton: Button? = null
    private var noButton: Button? = null


    /**
     * Inner so it can read the activity's packageName and versionName and start activities from
     * it.
     */
    inner class VersionCheckTask : AsyncTask<Void, String, String>() {

        /**
         * Takes the text of every sibling of each element whose own text contains "Current
         * Version". Each assignment overwrites the last, so the result is the last sibling of the
         * last match. Returns null when no such element exists or the fetch fails.
         */
        override fun doInBackground(vararg voids: Void): String? {
            var newVersion: String? = null
            try {
                val document = Jsoup
                    .connect("https://play.google.com/store/apps/details?id=" + packageName + "&hl=en")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()

                if (document != null) {
                    val element = document.getElementsContainingOwnText("Current Version")
                    for (ele in element) {
                        if (ele.siblingElements() != null) {
                            for (ele1 in ele.siblingElements()) {
                                newVersion = ele1.text()
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                // Only IOException is caught, covering network failures and the 30-second timeout;
                // the task then yields null.
                e.printStackTrace()
            }
            return newVersion
        }

        override fun onPostExecute(onlineVersion: String?) {
            super.onPostExecute(onlineVersion)
            // A null or empty result skips the comparison and goes straight to sign-in.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // Both strings must parse as floats. For example, versionName "1.2" and online
                // "1.3" give 1.2f < 1.3f, so the dialog shows; an equal or older online version
                // goes to sign-in.
                if (java.lang.Float.valueOf(versionName) < java.lang.Float.valueOf(onlineVersion)) {
                    val layoutInflaterAndroid = layoutInflater
                    val view = layoutInflaterAndroid.inflate(R.layout.dialogtitel, null)
                    noButton = view.findViewById<View>(R.id.btnno) as Button
                    yesButton = view.findViewById<View>(R.id.btnyes) as Button


                    val alertDialogBuilderUserInput = AlertDialog.Builder(this@Splash)
                    alertDialogBuilderUserInput.setView(view)

                    // Not cancelable, so neither back nor an outside tap closes it; only the
                    // buttons act.
                    alertDialogBuilderUserInput.setCancelable(false)

                    val alertDialog = alertDialogBuilderUserInput.create()
                    alertDialog.show()


                    // No only dismisses the dialog; sign-in is not started and the splash screen
                    // stays.
                    noButton!!.setOnClickListener({

                        alertDialog.dismiss()

                    })

                    // Yes opens the store page but leaves the dialog up and does not finish this
                    // activity.
                    yesButton!!.setOnClickListener({

                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                        startActivity(i)
                    })
                } else {
                    val i = Intent(this@Splash, SignINActivity::class.java)
                    startActivity(i)
                    finish()
                }
            } else {
                val i = Intent(this@Splash, SignINActivity::class.java)
                startActivity(i)
                finish()
            }

            // Logged on every path, after any navigation has been started.
            Log.d("update", "Current version $versionName" + "playstore version " + onlineVersion)
        }

    }

    companion object {
        init {
            System.loadLibrary("native-lib");
        }
    }

    external fun MainString(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.activity_splash)
        prefHelper = LoginState(this)
        // the native library supplies the base URL Base64-encoded
        val decodedUrl = Base64.decode(MainString(), Base64.DEFAULT);
        val text = String(decodedUrl, Charset.forName("UTF-8"));
        // The slash is added here, so paths appended later start without one.
        AppHelper.baseUrl = text + "/"

        try {
            // If the package is not found, versionName stays null.
            versionName = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e1: PackageManager.NameNotFoundException) {
            e1.printStackTrace()
        }

        if (AppHelper.isNetworkAvailable(this)) {
            // A request is made only when online and the block flag is unset. If the block check
            // says so, the flag is just set.
            if (!prefHelper!!.isRestricted) {

                if(AppHelper.isRestricted()){
                    prefHelper!!.isRestricted = true
                }
                else{
                    requestPublishingCode()
                }

            }
        }
        // The version check runs whether the device is online or restricted; offline, the fetch
        // fails, the task yields null and the app goes to sign-in.
        VersionCheckTask().execute()

    }

    private fun requestPublishingCode() {
        val jsonObjectRequest = SplashRequest(
            this@Splash,
            Request.Method.POST,
            AppHelper.baseUrl + "Neptune/rtg_hhj/Publishing_Code",
            PublishingCodeListener(this@Splash),
            PublishingCodeErrorListener(this@Splash))

        // A new RequestQueue is made on each call, unlike SignUPActivity, which keeps one queue.
        val requestQueue = Volley.newRequestQueue(this)
        jsonObjectRequest.setRetryPolicy(DefaultRetryPolicy(0, 1, 1.0f))
        requestQueue.add(jsonObjectRequest)
    }
}
