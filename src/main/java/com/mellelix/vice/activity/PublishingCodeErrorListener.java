/*
 * Handles a failed Publishing_Code request from Splash: it logs the error text every time and
 * shows a toast for one failure only.
 */
package com.mellelix.vice.activity;

import android.util.Log;
import android.widget.Toast;
import es.dmoral.toasty.Toasty;

final class PublishingCodeErrorListener implements com.android.volley.Response.ErrorListener {
    final Splash splash;

    PublishingCodeErrorListener(Splash splashArg) {
        splash = splashArg;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        Log.d("Error.Response", error.toString());
        // The equals call with true ignores case, but the whole VolleyError text must match, so
        // any other message shows no toast.
        if (kotlin.text.StringsKt.equals(error.toString(), "java.net.SocketException: Network is unreachable", true)) {
            Toasty.error(splash, "Network is Unrechable", Toast.LENGTH_SHORT, true).show();
        }
    }
}
