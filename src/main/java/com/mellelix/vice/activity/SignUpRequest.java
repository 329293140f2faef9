package com.mellelix.vice.activity;

import com.mellelix.vice.helper.AppHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Request whose map is built from two parallel lists kept on the sign-up activity.
 */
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
        // Both lists are replaced on each call, so a second call starts from empty lists.
        SignUPActivity.setPendingItems(activity, new ArrayList<String>());
        SignUPActivity.setLoadedItems(activity, new ArrayList<String>());
        ArrayList items = SignUPActivity.getPendingItems(activity);

        // Pending holds the keys and loaded holds the values, added in matching order. That gives
        // six pairs: referral, full name, password, device id under the IMEI key, user id, and
        // token under the Rev key.
        items.add(activity.Ref());
        items = SignUPActivity.getLoadedItems(activity);

        items.add(referralCode);
        items = SignUPActivity.getPendingItems(activity);

        items.add(activity.Fnm());
        items = SignUPActivity.getLoadedItems(activity);

        items.add(fullName);
        items = SignUPActivity.getPendingItems(activity);

        items.add(activity.Pwd());
        items = SignUPActivity.getLoadedItems(activity);

        items.add(password);
        items = SignUPActivity.getPendingItems(activity);

        items.add(activity.UIMEI());
        items = SignUPActivity.getLoadedItems(activity);

        items.add(AppHelper.INSTANCE.getDeviceId());
        items = SignUPActivity.getPendingItems(activity);

        items.add(activity.Uid());
        items = SignUPActivity.getLoadedItems(activity);

        items.add(userId);
        items = SignUPActivity.getPendingItems(activity);

        items.add(activity.Rev());
        items = SignUPActivity.getLoadedItems(activity);

        items.add(activity.ValuToken());
        Map params = new HashMap();
        int i = 0;
        ArrayList keys = SignUPActivity.getPendingItems(activity);

        Collection keyCollection = (Collection) keys;
        int size = keyCollection.size();

        // Index i pairs the two lists. A repeated key keeps its last value, and a failing index is
        // skipped by the empty catch.
        while (i < size) {
            try {
                keys = SignUPActivity.getPendingItems(activity);

                Object key = keys.get(i);
                keys = SignUPActivity.getLoadedItems(activity);
                params.put(key, keys.get(i));
            } catch (Exception e) {
            }


            ++i;

        }

        return params;
    }
}
