/*
 * Dialog listener that quits the app on click: it finishes the news activity and every activity in
 * its task affinity, then ends the process with exit code 0.
 */
package com.mellelix.vice.activity;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public final class ExitAppAction implements FancyAlertDialogListener {
    final NewsActivity activity;

    ExitAppAction(NewsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void OnClick() {
        activity.finish();
        activity.finishAffinity();
        System.exit(0);
    }
}
