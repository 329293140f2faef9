/*
 * Stand-in for the dialog library FancyAlertDialog (com.shashank.sony.fancydialoglib), which the
 * package registries reached here do not serve: its Builder shows a plain android.app.AlertDialog
 * with the title, message, icon and the two buttons, each running its listener. The button
 * colours go to the buttons' text; the background colour and the animation are not applied.
 */
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class FancyAlertDialog {
    private FancyAlertDialog() {
    }

    public static final class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private String negativeText;
        private String positiveText;
        private int negativeColor;
        private int positiveColor;
        private int icon;
        private boolean cancelable;
        private FancyAlertDialogListener positive;
        private FancyAlertDialogListener negative;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            return this;
        }

        public Builder setNegativeBtnText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveBtnBackground(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public Builder setPositiveBtnText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeBtnBackground(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            return this;
        }

        public Builder isCancellable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setIcon(int icon, Icon visibility) {
            this.icon = visibility == Icon.Visible ? icon : 0;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener positive) {
            this.positive = positive;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener negative) {
            this.negative = negative;
            return this;
        }

        /**
         * Returns the shown platform AlertDialog, which ShadowAlertDialog.getLatestAlertDialog
         * finds in the tests. The library builds its own Dialog from a custom layout.
         */
        public AlertDialog build() {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setIcon(icon)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveText, (DialogInterface d, int which) -> positive.OnClick())
                    .setNegativeButton(negativeText, (DialogInterface d, int which) -> negative.OnClick())
                    .show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(positiveColor);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(negativeColor);
            return dialog;
        }
    }
}
