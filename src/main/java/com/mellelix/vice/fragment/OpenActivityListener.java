/*
 * Click listener for a TaskFragment that starts ActivityFluent with an explicit intent built from
 * the fragment's context, with no extras and no flags, so the new activity joins the current task.
 */
package com.mellelix.vice.fragment;

import android.content.Intent;
import android.view.View;

import com.mellelix.vice.activity.ActivityFluent;

final class OpenActivityListener implements View.OnClickListener {
    final TaskFragment fragment;

    OpenActivityListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.requireContext(), ActivityFluent.class);
        this.fragment.startActivity(intent);
    }
}
