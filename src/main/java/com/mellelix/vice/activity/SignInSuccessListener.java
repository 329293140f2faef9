/*
 * Volley success handler for the sign-in request. It parses the JSON reply, saves its flag and
 * info on the activity, and stores any referral and user values in the session. Flag "0", in any
 * case, marks the session logged in and moves to NewsActivity. Flag "1" shows info as an error,
 * and any other flag does nothing.
 */
package com.mellelix.vice.activity;

import android.content.Intent;
import android.widget.Toast;

import com.mellelix.vice.helper.SessionHelper;

import org.json.JSONException;
import org.json.JSONObject;
import es.dmoral.toasty.Toasty;

final class SignInSuccessListener implements com.android.volley.Response.Listener<String> {
    final SignINActivity activity;
    final String userId;

    SignInSuccessListener(SignINActivity activityArg, String userIdArg) {
        activity = activityArg;
        userId = userIdArg;
    }

    /**
     * The loading dialog is dismissed first, so it still closes if parsing fails below.
     */
    @Override
    public final void onResponse(String response) {
        activity.getLoadingDialog().dismiss();
        Toast toast;
        try {
            JSONObject js = new JSONObject(response);
            // getString throws JSONException when "flag" or "info" is missing; the catch then ends
            // the handler with no message and no navigation.
            String flag = js.getString("flag");
            activity.setFlag(flag);
            flag = js.getString("info");
            activity.setInfo(flag);
            // Referral and user are stored whenever present, before the flag is checked, so a
            // reply with flag "1" still updates them.
            if (js.has("mUsrReferal")) {
                SessionHelper referralSession = SignINActivity.getSession(activity);

                flag = js.getString("mUsrReferal");
                referralSession.setReferral(flag);
            }

            if (js.has("mUsr")) {
                SessionHelper userSession = SignINActivity.getSession(activity);

                flag = js.getString("mUsr");
                userSession.setUser(flag);
            }

            if (!kotlin.text.StringsKt.equals(activity.getFlag(), "0", true)) {
                if (!kotlin.text.StringsKt.equals(activity.getFlag(), "1", true)) {
                    return;
                }

                toast = Toasty.error(activity, activity.getInfo(), Toast.LENGTH_SHORT, true);
                toast.show();
                return;
            }

            SessionHelper session = SignINActivity.getSession(activity);

            session.setLoggedIn(true);
            session = SignINActivity.getSession(activity);

            // The user id is the one passed to the constructor, not a value read from the reply.
            session.setUserId(userId);
            Intent intent = new Intent(activity, NewsActivity.class);
            activity.startActivity(intent);
            activity.finish();
            toast = Toasty.success(activity, activity.getInfo(), Toast.LENGTH_SHORT, true);
            toast.show();
        } catch (JSONException e) {
            // no-op
        }
    }
}
