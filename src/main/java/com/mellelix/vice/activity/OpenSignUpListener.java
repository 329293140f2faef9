/*
 * Click listener on the sign-in screen that opens SignUPActivity and finishes the sign-in
 * activity, so pressing back does not return to it.
 */
package com.mellelix.vice.activity;

import android.content.Intent;
import android.view.View;

final class OpenSignUpListener implements View.OnClickListener {
    final SignINActivity activity;

    OpenSignUpListener(SignINActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, SignUPActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
