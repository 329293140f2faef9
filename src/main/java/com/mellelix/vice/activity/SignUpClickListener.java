/*
 * Sign-up button handler that copies six form fields into the activity, validates them and then
 * calls registerUser. The checks run in a fixed order and stop at the first failure, which puts an
 * error on that one field only. For example, an empty name and an empty password show just the
 * name error. The email text is read and passed on but is not checked here. A form that passes
 * still registers only when no restriction is saved or newly reported.
 */
package com.mellelix.vice.activity;

import android.view.View;
import android.widget.EditText;

import com.mellelix.vice.helper.AppHelper;
import com.mellelix.vice.helper.LoginState;

final class SignUpClickListener implements View.OnClickListener {
    final SignUPActivity activity;

    SignUpClickListener(SignUPActivity activityArg) {
        activity = activityArg;
    }

    /**
     * Each setter below stores the text of the field fetched just before it. The checks then run
     * by field: referral, name, mobile, password, then the password compared with the confirm
     * field.
     */
    @Override
    public final void onClick(View view) {
        EditText field;
        // In this labelled block, the only way out other than a return is break passwordMissing,
        // which lands on the password error after the block; every other path returns inside it.
        passwordMissing: {
            field = SignUPActivity.getReferralField(activity);

            SignUPActivity.setReferralText(activity, field.getText().toString());
            field = SignUPActivity.getNameField(activity);

            SignUPActivity.setNameText(activity, field.getText().toString());
            field = SignUPActivity.getEmailField(activity);

            SignUPActivity.setEmailText(activity, field.getText().toString());
            field = SignUPActivity.getPasswordField(activity);

            SignUPActivity.setPasswordText(activity, field.getText().toString());
            field = SignUPActivity.getMobileField(activity);

            SignUPActivity.setMobileText(activity, field.getText().toString());
            field = SignUPActivity.getConfirmPasswordField(activity);

            SignUPActivity.setConfirmPasswordText(activity, field.getText().toString());
            // Null and empty text both fail; any non-empty text passes, even a single space, since
            // only the length is tested.
            if (SignUPActivity.getReferralText(activity) == null || SignUPActivity.getReferralText(activity).length() <= 0) {
                field = SignUPActivity.getReferralField(activity);

                field.setError("Please enter refferal code");
                return;
            }

            if (SignUPActivity.getNameText(activity) == null || SignUPActivity.getNameText(activity).length() <= 0) {
                field = SignUPActivity.getNameField(activity);

                field.setError("Please enter name");
                return;
            }

            // The mobile number is checked before the password, so when both are bad only the
            // mobile field gets an error.
            if (!SignUPActivity.isValidMobile(activity, SignUPActivity.getMobileText(activity))) {
                field = SignUPActivity.getMobileField(activity);

                field.setError("Please enter mobile number");
                return;
            }

            // An empty password skips the match check and jumps to the password error after the
            // block.
            if (SignUPActivity.getPasswordText(activity) == null || SignUPActivity.getPasswordText(activity).length() <= 0) {
                break passwordMissing;
            }

            // Only a password equal to the confirm text, as judged by stringsEqual, goes on to the
            // restriction checks; otherwise the confirm field gets the mismatch error.
            if (SignUPActivity.stringsEqual(activity, SignUPActivity.getPasswordText(activity), SignUPActivity.getConfirmPasswordText(activity))) {
                LoginState loginState = SignUPActivity.getPrefHelper(activity);

                if (loginState.isRestricted()) {
                    return;
                }

                // A newly reported restriction is saved instead of registering, so later clicks
                // stop at the saved check above.
                if (AppHelper.INSTANCE.isRestricted()) {
                    loginState.setRestricted(true);
                    return;
                }

                SignUPActivity.registerUser(
                        activity,
                        SignUPActivity.getReferralText(activity),
                        SignUPActivity.getNameText(activity),
                        SignUPActivity.getEmailText(activity),
                        SignUPActivity.getPasswordText(activity),
                        SignUPActivity.getMobileText(activity));
                return;
            }

            field = SignUPActivity.getConfirmPasswordField(activity);

            field.setError("Password not match");
            return;
        }

        field = SignUPActivity.getPasswordField(activity);

        field.setError("Please enter password");
    }
}
