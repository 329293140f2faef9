/*
 * Click listener that opens DrawerActivity from the news screen; the news activity is not
 * finished, so it stays on the back stack.
 */
package com.mellelix.vice.activity;

import android.content.Intent;
import android.view.View;

final class OpenDrawerListener implements View.OnClickListener {
    final NewsActivity activity;

    OpenDrawerListener(NewsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, DrawerActivity.class);
        activity.startActivity(intent);
    }
}
