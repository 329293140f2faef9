/*
 * Handles a failed sign-up request. It closes the loading dialog and logs the error text, then
 * shows a toast only when that text equals the unreachable-network message, ignoring case.
 */
package com.mellelix.vice.activity;

import android.util.Log;
import android.widget.Toast;
import es.dmoral.toasty.Toasty;

final class SignUpErrorListener implements com.android.volley.Response.ErrorListener {
    final SignUPActivity activity;

    SignUpErrorListener(SignUPActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        activity.getLoadingDialog().dismiss();
        Log.d("Error.Response", error.toString());
        if (kotlin.text.StringsKt.equals(error.toString(), "java.net.SocketException: Network is unreachable", true)) {
            Toasty.error(activity, "Network is Unrechable", Toast.LENGTH_SHORT, true).show();
        }

    }
}
