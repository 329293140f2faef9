/*
 * A Kotlin object, so each field is one mutable value shared by every screen and callback in the
 * process; the fields start as empty strings until Splash or a reply fills them. The checks are
 * plain reads of the connectivity service and the Build constants, and the ad calls pass straight
 * through to AdService.
 */
package com.mellelix.vice.helper

import adservice.AdService
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Values and checks that every screen shares: the server's base URL, the settings that the
 * Publishing_Code reply gives, the last task reply, and the network, device and ad calls.
 */
object AppHelper {
    /** Set by Splash from the native library; ends with "/". */
    var baseUrl = ""
    /**
     * The banner unit the screens pass to loadBannerAd; empty until the Publishing_Code reply is
     * parsed.
     */
    var adUnitId = ""
    /** The interstitial ad unit, which showInterstitialAd shows. */
    var interstitialAdUnitId = ""
    var subscribeUrl = ""
    var telegramUrl = ""
    var privacyPolicyUrl = ""
    var appSize = ""
    var next = ""
    /**
     * Nullable, unlike the other fields, and reached only through the two functions below.
     */
    private var deviceId: String? = ""

    fun getDeviceId(): String? = deviceId

    fun setDeviceId(id: String?) {
        deviceId = id
    }

    fun isNetworkAvailable(context: Context): Boolean {
        // activeNetworkInfo is null when no network is active, which counts as offline; a network
        // that exists but is not connected also gives false.
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        return info != null && info.isConnected
    }

    fun applyFont(view: TextView, context: Context) {
        view.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }

    /** The block check: true on an emulator. */
    fun isRestricted(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion") ||
            Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"

    fun loadBannerAd(context: Context, layout: LinearLayout, unitId: String) {
        AdService.banner(context, layout, unitId)
    }

    fun showInterstitialAd(activity: Activity, unitId: String) {
        AdService.interstitial(activity, unitId)
    }

    /**
     * Logs at error level with the user as prefix, so a null user prints as "null: message".
     */
    fun logError(context: Context, message: String, tag: String, user: String?) {
        Log.e(tag, "$user: $message")
    }
}
