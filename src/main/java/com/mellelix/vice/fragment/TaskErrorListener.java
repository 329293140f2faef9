package com.mellelix.vice.fragment;

import android.app.ProgressDialog;

import futr.twnt.V.r;
import futr.twnt.V.w;

/**
 * On any error, this only dismisses the progress dialog; nothing is shown to the user.
 */
final class TaskErrorListener implements r.a {
    final TaskFragment fragment;

    TaskErrorListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(w error) {
        ProgressDialog dialog = TaskFragment.getProgressDialog(this.fragment);
        dialog.dismiss();
    }
}
