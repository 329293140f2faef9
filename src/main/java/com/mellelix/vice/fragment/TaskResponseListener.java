/*
 * Volley success listener for TaskFragment that dismisses the progress dialog and then parses the
 * response as JSON. A response with an "ex" key clears the session and restarts at the sign-in
 * screen. Otherwise, six counters fill the fragment's total and remaining views, and two more
 * values are stored on AppHelper. Malformed JSON or a missing key is caught and only printed.
 */
package com.mellelix.vice.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.mellelix.vice.activity.SignINActivity;
import com.mellelix.vice.helper.AppHelper;
import com.mellelix.vice.helper.SessionHelper;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class TaskResponseListener implements Response.Listener<String> {
    final TaskFragment fragment;

    TaskResponseListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String response) {
        ProgressDialog dialog = TaskFragment.getProgressDialog(this.fragment);
        // The dialog is dismissed before parsing, so it closes even when the body is not valid
        // JSON.
        dialog.dismiss();

        try {
            JSONObject json = new JSONObject(response);
            TextView view;
            // Only the presence of "ex" counts; its value is never read.
            if (json.has("ex")) {
                SessionHelper session = TaskFragment.getUserSession(this.fragment);
                session.clearSession();
                Intent intent = new Intent(this.fragment.getActivity(), SignINActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.fragment.startActivity(intent);
                Activity activity = this.fragment.getActivity();
                activity.finish();
            } else {
                // getString throws on the first missing key, so the views after it keep their old
                // text and the AppHelper values are not updated.
                view = TaskFragment.getTotalImpressions(this.fragment);
                view.setText(json.getString("VwTot"));
                view = TaskFragment.getRemainingImpressions(this.fragment);
                view.setText(json.getString("VwLeft"));
                view = TaskFragment.getTotalClicks(this.fragment);
                view.setText(json.getString("ClikTot"));
                view = TaskFragment.getRemainingClicks(this.fragment);
                view.setText(json.getString("ClikLeft"));
                view = TaskFragment.getTotalDownloads(this.fragment);
                view.setText(json.getString("InstllTot"));
                view = TaskFragment.getRemainingDownloads(this.fragment);
                view.setText(json.getString("InstllLeft"));
                AppHelper.INSTANCE.setAppSize(json.getString("appSize"));
                AppHelper.INSTANCE.setNext(json.getString("Next"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
