/*
 * Volley string request for the splash screen that sends no form parameters: getParams returns a
 * new empty map on each call.
 */
package com.mellelix.vice.activity;

import java.util.HashMap;
import java.util.Map;

public final class SplashRequest extends com.android.volley.toolbox.StringRequest {
    final Splash splash;

    SplashRequest(Splash splashArg, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        splash = splashArg;
    }

    @Override
    protected Map<String, String> getParams() {
        return new HashMap<String, String>();
    }

}
