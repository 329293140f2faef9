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
        SignINActivity.setListOne(activity, new ArrayList<String>());
        SignINActivity.setListTwo(activity, new ArrayList<String>());
        ArrayList list = SignINActivity.getListOne(activity);

        // Keys go into list one and values into list two in the same order. Index i pairs them:
        // five pairs, with the device id under the IMEI key.
        list.add(activity.SigninId());
        list = SignINActivity.getListTwo(activity);

        list.add(loginId);
        list = SignINActivity.getListOne(activity);

        list.add(activity.SigninPw());
        list = SignINActivity.getListTwo(activity);

        list.add(loginPw);
        list = SignINActivity.getListOne(activity);

        list.add(activity.UsrImei());
        list = SignINActivity.getListTwo(activity);

        list.add(AppHelper.INSTANCE.getDeviceId());
        list = SignINActivity.getListOne(activity);

        list.add(activity.Alter());
        list = SignINActivity.getListTwo(activity);

        LoginState loginState = SignINActivity.getSharedPrefs(activity);

        list.add(loginState.getSavedKey());
        list = SignINActivity.getListOne(activity);

        list.add(activity.Rev());
        list = SignINActivity.getListTwo(activity);

        list.add(activity.ValuToken());
        Map params = new HashMap();
        int i = 0;
        ArrayList keys = SignINActivity.getListOne(activity);
        Collection keyCollection = (Collection) keys;
        int size = keyCollection.size();

        for (; i < size; ++i) {
            try {
                keys = SignINActivity.getListOne(activity);

                Object key = keys.get(i);
                keys = SignINActivity.getListTwo(activity);

                // A HashMap keeps only the last value for a repeated key. An index missing from
                // list two is skipped by the empty catch.
                params.put(key, keys.get(i));
            } catch (Exception e) {
            }
        }

        return params;
    }
}
