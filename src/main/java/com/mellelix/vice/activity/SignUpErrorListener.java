package com.mellelix.vice.activity;

import android.util.Log;

final class SignUpErrorListener implements futr.twnt.V.r.a {
    final SignUPActivity activity;

    SignUpErrorListener(SignUPActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public final void a(futr.twnt.V.w error) {
        activity.getLoadingDialog().aa();
        Log.d("Error.Response", error.toString());
        CharSequence errorText = (CharSequence) error.toString();
        CharSequence unreachableText = (CharSequence) "java.net.SocketException: Network is unreachable";
        if (futr.twnt.za.e.a(errorText, unreachableText, true)) {
            futr.twnt.pa.e.d(activity, "Network is Unrechable", 0, true).show();
        }

    }
}
