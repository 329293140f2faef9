/*
 * Volley success handler for sign-up that reads the JSON reply's flag and info, saves both on the
 * activity and acts on the flag, comparing it without regard to case.
 */
package com.mellelix.vice.activity;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import es.dmoral.toasty.Toasty;

final class SignUpSuccessListener implements com.android.volley.Response.Listener<String> {
    final SignUPActivity activity;

    SignUpSuccessListener(SignUPActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public final void onResponse(String response) {
        // The loading dialog is dismissed before parsing, so it closes even when the JSON is bad.
        activity.getLoadingDialog().dismiss();

        try {
            JSONObject js = new JSONObject(response);
            Toast toast;
            // A missing "flag" or "info" key throws JSONException; its stack trace is printed and
            // nothing is shown to the user.
            String flag = js.getString("flag");
            activity.setFlag(flag);
            flag = js.getString("info");
            activity.setInfo(flag);
            // Flag "0" shows info as a success, opens SignINActivity and finishes this activity;
            // "1" shows info as an error; any other flag does nothing.
            if (kotlin.text.StringsKt.equals(activity.getFlag(), "0", true)) {
                toast = Toasty.success(activity, activity.getInfo(), Toast.LENGTH_SHORT, true);
                toast.show();
                Intent intent = new Intent(activity, SignINActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else if (kotlin.text.StringsKt.equals(activity.getFlag(), "1", true)) {
                toast = Toasty.error(activity, activity.getInfo(), Toast.LENGTH_SHORT, true);
                toast.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
