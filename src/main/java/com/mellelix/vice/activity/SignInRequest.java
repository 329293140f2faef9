package com.mellelix.vice.activity;

import com.mellelix.vice.helper.AppHelper;
import com.mellelix.vice.helper.LoginState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Request whose map is built from key and value lists kept on the sign-in activity.
 */
public final class SignInRequest extends com.android.volley.toolbox.StringRequest {
    final SignINActivity activity;
    final String loginId;
    final String loginPw;

    SignInRequest(SignINActivity activityArg, String loginIdArg, String loginPwArg, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        activity = activityArg;
        loginId = loginIdArg;
        loginPw = loginPwArg;
    }

    @Override
    protected Map<String, String> getParams() {
        // Fresh lists on every call, so calling this more than once never piles up stale entries.
        SignINActivity.setParamKeys(activity, new ArrayList<String>());
        SignINActivity.setParamValues(activity, new ArrayList<String>());
        ArrayList list = SignINActivity.getParamKeys(activity);

        // Keys go into the key list and values into the value list in the same order. Index i
        // pairs them: five pairs, with the device id under the IMEI key.
        list.add(activity.SigninId());
        list = SignINActivity.getParamValues(activity);

        list.add(loginId);
        list = SignINActivity.getParamKeys(activity);

        list.add(activity.SigninPw());
        list = SignINActivity.getParamValues(activity);

        list.add(loginPw);
        list = SignINActivity.getParamKeys(activity);

        list.add(activity.UsrImei());
        list = SignINActivity.getParamValues(activity);

        list.add(AppHelper.INSTANCE.getDeviceId());
        list = SignINActivity.getParamKeys(activity);

        list.add(activity.Alter());
        list = SignINActivity.getParamValues(activity);

        LoginState loginState = SignINActivity.getSharedPrefs(activity);

        list.add(loginState.getSavedKey());
        list = SignINActivity.getParamKeys(activity);

        list.add(activity.Rev());
        list = SignINActivity.getParamValues(activity);

        list.add(activity.ValuToken());
        Map params = new HashMap();
        int i = 0;
        ArrayList keys = SignINActivity.getParamKeys(activity);
        Collection keyCollection = (Collection) keys;
        int size = keyCollection.size();

        for (; i < size; ++i) {
            try {
                keys = SignINActivity.getParamKeys(activity);

                Object key = keys.get(i);
                keys = SignINActivity.getParamValues(activity);

                // A HashMap keeps only the last value for a repeated key. An index missing from
                // the value list is skipped by the empty catch.
                params.put(key, keys.get(i));
            } catch (Exception e) {
            }
        }

        return params;
    }
}
