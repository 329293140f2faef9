/*
 * Sign-in button handler that copies the mobile and password fields into the activity. It starts
 * the login only when the network is up and neither restriction check reports a restriction.
 */
package com.mellelix.vice.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mellelix.vice.helper.AppHelper;
import com.mellelix.vice.helper.LoginState;
import es.dmoral.toasty.Toasty;

final class SignInClickListener implements View.OnClickListener {
    final SignINActivity activity;

    SignInClickListener(SignINActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public final void onClick(View view) {
        EditText input = SignINActivity.getMobileInput(activity);

        SignINActivity.setMobileText(activity, input.getText().toString());
        input = SignINActivity.getPasswordInput(activity);

        SignINActivity.setPasswordText(activity, input.getText().toString());

        // The field text is saved before this check, so it is kept even when the device is
        // offline.
        if (!AppHelper.INSTANCE.isNetworkAvailable(activity)) {
            Toasty.error(activity, "No internet connection", Toast.LENGTH_SHORT, true).show();
            return;
        }

        LoginState loginState = SignINActivity.getSharedPrefs(activity);

        // A saved restriction stops the click silently. A new restriction from AppHelper is saved
        // instead of logging in, so later clicks stop at this first check.
        if (loginState.isRestricted()) {
            return;
        }

        if (AppHelper.INSTANCE.isRestricted()) {
            loginState.setRestricted(true);
        } else {
            String mobileText = SignINActivity.getMobileText(activity);

            String passwordText = SignINActivity.getPasswordText(this.activity);

            SignINActivity.startLogin(activity, mobileText, passwordText);
        }
    }
}
