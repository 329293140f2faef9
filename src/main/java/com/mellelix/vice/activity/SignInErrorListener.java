package com.mellelix.vice.activity;

import android.util.Log;

final class SignInErrorListener implements futr.twnt.V.r.a {
    final SignINActivity activity;

    SignInErrorListener(SignINActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public final void a(futr.twnt.V.w error) {
        // The activity's aa() runs on every error. A message is shown only when the error text
        // equals the unreachable-network text.
        activity.getLoadingDialog().aa();
        Log.d("Error.Response", error.toString());
        CharSequence errorText = (CharSequence) error.toString();
        CharSequence unreachableText = (CharSequence) "java.net.SocketException: Network is unreachable";
        if (futr.twnt.za.e.a(errorText, unreachableText, true)) {
            futr.twnt.pa.e.d(activity, "Network is Unrechable", 0, true).show();
        }

    }
}
