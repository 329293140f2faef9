/*
 * Runs when the user confirms logout: it reaches the DrawerActivity through DrawerTouchListener's
 * static getter, wipes every stored session value, then starts sign-in.
 */
package com.mellelix.vice.activity;

import android.content.Intent;

import com.mellelix.vice.helper.SessionHelper;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * Ok on the logout dialog: clears the session, opens sign-in in a cleared task and finishes.
 */
final class LogoutConfirmListener implements FancyAlertDialogListener {
    final DrawerTouchListener listener;

    LogoutConfirmListener(DrawerTouchListener listenerArg) {
        listener = listenerArg;
    }

    @Override
    public void OnClick() {
        DrawerActivity activity = DrawerTouchListener.getDrawerActivity(listener);
        new SessionHelper(activity).clearSession();
        Intent intent = new Intent(activity, SignINActivity.class);
        // NEW_TASK with CLEAR_TASK drops every earlier screen from the back stack, so Back from
        // sign-in can't return to a signed-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
