package com.mellelix.vice.activity;

import android.util.Log;
import android.widget.Toast;
import es.dmoral.toasty.Toasty;

final class SignInErrorListener implements com.android.volley.Response.ErrorListener {
    final SignINActivity activity;

    SignInErrorListener(SignINActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // The loading dialog closes on every error. A message is shown only when the error text
        // equals the unreachable-network text.
        activity.getLoadingDialog().dismiss();
        Log.d("Error.Response", error.toString());
        if (kotlin.text.StringsKt.equals(error.toString(), "java.net.SocketException: Network is unreachable", true)) {
            Toasty.error(activity, "Network is Unrechable", Toast.LENGTH_SHORT, true).show();
        }

    }
}
