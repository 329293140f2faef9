/*
 * Volley string request for TaskFragment whose form parameters are built from the fragment's state
 * when Volley asks for them. getParams refills the fragment's parallel key and value lists with
 * three pairs, then copies them by index into a map. The keys come from the fragment's Para1,
 * Para2 and token methods. The values are the session user id, the saved key, and ValuToken
 * followed by the saved key.
 */
package com.mellelix.vice.fragment;

import com.mellelix.vice.helper.LoginState;
import com.mellelix.vice.helper.SessionHelper;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class TaskParamsRequest extends com.android.volley.toolbox.StringRequest {
    final TaskFragment fragment;

    TaskParamsRequest(TaskFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    // Builds the request parameters from the parallel key and value lists
    @Override
    protected Map<String, String> getParams() {
        // Both lists are replaced on every call, so repeated calls do not pile up old entries.
        // The first list holds keys and the second holds values at matching indexes.
        TaskFragment.setParamKeys(this.fragment, new ArrayList());
        TaskFragment.setParamValues(this.fragment, new ArrayList());
        ArrayList keys = TaskFragment.getParamKeys(this.fragment);
        keys.add(this.fragment.Para1());
        ArrayList values = TaskFragment.getParamValues(this.fragment);
        SessionHelper session = TaskFragment.getUserSession(this.fragment);
        values.add(session.getUserId());
        keys = TaskFragment.getParamKeys(this.fragment);
        keys.add(this.fragment.Para2());
        values = TaskFragment.getParamValues(this.fragment);
        LoginState state = TaskFragment.getPrefs(this.fragment);
        values.add(state.getSavedKey());
        keys = TaskFragment.getParamKeys(this.fragment);
        keys.add(this.fragment.token());
        values = TaskFragment.getParamValues(this.fragment);
        // The third value is a plain concatenation: a ValuToken of "ab" with a saved key of "xy"
        // gives "abxy", and a null part is appended as "null".
        StringBuilder builder = new StringBuilder().append(this.fragment.ValuToken());
        state = TaskFragment.getPrefs(this.fragment);
        values.add(builder.append(state.getSavedKey()).toString());
        HashMap params = new HashMap<>();
        Collection keyCollection = TaskFragment.getParamKeys(this.fragment);
        // The loop runs over the key list's size. An index with no matching value throws, the
        // catch skips that pair, and the map keeps the rest. If two keys are equal, the later
        // pair's value wins.
        int size = keyCollection.size();

        for (int index = 0; index < size; ++index) {
            try {
                ArrayList keyList = TaskFragment.getParamKeys(this.fragment);
                Object key = keyList.get(index);
                ArrayList valueList = TaskFragment.getParamValues(this.fragment);
                params.put(key, valueList.get(index));
            } catch (Exception e) {
                continue;
            }
        }

        return params;
    }
}
