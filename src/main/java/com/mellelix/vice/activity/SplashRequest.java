package com.mellelix.vice.activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Request with no pairs of its own.
 */
public final class SplashRequest extends futr.twnt.W.m {
    final Splash splash;

    SplashRequest(Splash splashArg, int method, String url, futr.twnt.V.r.b<String> listener, futr.twnt.V.r.a errorListener) {
        super(method, url, listener, errorListener);
        splash = splashArg;
    }

    @Override
    protected Map<String, String> g() {
        // A new empty map on every call, so this request carries no keys or values.
        return new HashMap<String, String>();
    }

}
