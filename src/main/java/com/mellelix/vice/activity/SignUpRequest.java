/*
 * Volley string request for sign-up whose form parameters are built in getParams from the values
 * given to the constructor. Keys come from the activity's name methods, and values come from the
 * constructor, the device id and the activity's token. The two are joined by index into a map. The
 * key and value lists are held on the activity, so getParams replaces them before filling them.
 */
package com.mellelix.vice.activity;

import com.mellelix.vice.helper.AppHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class SignUpRequest extends com.android.volley.toolbox.StringRequest {
    final SignUPActivity activity;
    final String referralCode;
    final String fullName;
    final String password;
    final String userId;

    SignUpRequest(
            SignUPActivity activityArg,
            String referralCodeArg,
            String fullNameArg,
            String passwordArg,
            String userIdArg,
            int method,
            String url,
            com.android.volley.Response.Listener<String> listener,
            com.android.volley.Response.ErrorListener errorListener
    ) {
        super(method, url, listener, errorListener);
        activity = activityArg;
        referralCode = referralCodeArg;
        fullName = fullNameArg;
        password = passwordArg;
        userId = userIdArg;
    }

    @Override
    protected Map<String, String> getParams() {
        // New empty lists on each call keep a second getParams call from adding another set of
        // pairs after the first.
        SignUPActivity.setParamKeys(activity, new ArrayList<String>());
        SignUPActivity.setParamValues(activity, new ArrayList<String>());
        ArrayList items = SignUPActivity.getParamKeys(activity);

        // The key list holds the keys and the value list the values, in matching order. That gives
        // six pairs: referral, full name, password, device id under the IMEI key, user id, and
        // token under the Rev key.
        items.add(activity.Ref());
        items = SignUPActivity.getParamValues(activity);

        items.add(referralCode);
        items = SignUPActivity.getParamKeys(activity);

        items.add(activity.Fnm());
        items = SignUPActivity.getParamValues(activity);

        items.add(fullName);
        items = SignUPActivity.getParamKeys(activity);

        items.add(activity.Pwd());
        items = SignUPActivity.getParamValues(activity);

        items.add(password);
        items = SignUPActivity.getParamKeys(activity);

        items.add(activity.UIMEI());
        items = SignUPActivity.getParamValues(activity);

        items.add(AppHelper.INSTANCE.getDeviceId());
        items = SignUPActivity.getParamKeys(activity);

        items.add(activity.Uid());
        items = SignUPActivity.getParamValues(activity);

        items.add(userId);
        items = SignUPActivity.getParamKeys(activity);

        items.add(activity.Rev());
        items = SignUPActivity.getParamValues(activity);

        items.add(activity.ValuToken());
        Map params = new HashMap();
        int i = 0;
        ArrayList keys = SignUPActivity.getParamKeys(activity);

        Collection keyCollection = (Collection) keys;
        // The loop bound is the key count, which is six here; each value is read at the same index
        // as its key.
        int size = keyCollection.size();

        while (i < size) {
            try {
                keys = SignUPActivity.getParamKeys(activity);

                Object key = keys.get(i);
                keys = SignUPActivity.getParamValues(activity);
                // An index past the end of the value list throws, and the empty catch skips that
                // pair. A key that appears twice keeps only its last value in the HashMap.
                params.put(key, keys.get(i));
            } catch (Exception e) {
            }


            ++i;

        }

        // The map is returned as built; Volley uses it to form the body of a POST or PUT request.
        return params;
    }
}
