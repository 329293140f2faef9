package com.mellelix.vice.activity;

/**
 * Closes this activity and every activity below it in the task, then ends the process.
 */
public final class ExitAppAction implements futr.twnt.oa.g {
    final NewsActivity activity;

    ExitAppAction(NewsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void a() {
        activity.finish();
        activity.finishAffinity();
        System.exit(0);
    }
}
