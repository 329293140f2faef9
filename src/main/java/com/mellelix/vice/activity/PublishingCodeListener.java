/*
 * Parses the Publishing_Code reply that Splash requests as one JSON object and copies five strings
 * into AppHelper, where the banner loaders and link screens read them later.
 */
package com.mellelix.vice.activity;

import com.mellelix.vice.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps what the Publishing_Code reply gives, the ad units and the links, in AppHelper.
 */
final class PublishingCodeListener implements com.android.volley.Response.Listener<String> {
    final Splash splash;

    PublishingCodeListener(Splash splashArg) {
        splash = splashArg;
    }

    @Override
    public final void onResponse(String response) {
        // getString throws on a missing key, so fields set before it keep their new values and the
        // rest keep old ones; invalid JSON stores nothing, and the error is only printed.
        try {
            JSONObject js = new JSONObject(response);
            AppHelper.INSTANCE.setAdUnitId(js.getString("adUnit"));
            AppHelper.INSTANCE.setInterstitialAdUnitId(js.getString("interstitial"));
            AppHelper.INSTANCE.setSubscribeUrl(js.getString("subscribe"));
            AppHelper.INSTANCE.setTelegramUrl(js.getString("telegram"));
            AppHelper.INSTANCE.setPrivacyPolicyUrl(js.getString("privacy"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
