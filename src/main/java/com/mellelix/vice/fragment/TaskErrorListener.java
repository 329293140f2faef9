/*
 * Volley error listener for TaskFragment that only dismisses the fragment's progress dialog; the
 * error itself is neither shown nor logged.
 */
package com.mellelix.vice.fragment;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TaskErrorListener implements Response.ErrorListener {
    final TaskFragment fragment;

    TaskErrorListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ProgressDialog dialog = TaskFragment.getProgressDialog(this.fragment);
        dialog.dismiss();
    }
}
