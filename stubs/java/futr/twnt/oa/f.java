/*
 * Stand-in for the alert-dialog builder futr.twnt.oa.*, which no package registry serves: it shows
 * a plain android.app.AlertDialog with the title, message, icon and the two buttons, each running
 * its listener. Colours of the buttons are applied; the background colour and animation are not.
 */
package futr.twnt.oa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class f {
    private final Activity activity;
    private String title;
    private String message;
    private String negativeText;
    private String positiveText;
    private int negativeColor;
    private int positiveColor;
    private int icon;
    private boolean cancelable;
    private g positive;
    private g negative;

    private f(Activity activity) {
        this.activity = activity;
    }

    public static f a(Activity activity) {
        return new f(activity);
    }

    public f d(String title) {
        this.title = title;
        return this;
    }

    public f a(String message) {
        this.message = message;
        return this;
    }

    public f a(int backgroundColor) {
        return this;
    }

    public f b(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public f c(int negativeColor) {
        this.negativeColor = negativeColor;
        return this;
    }

    public f c(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public f b(int positiveColor) {
        this.positiveColor = positiveColor;
        return this;
    }

    public f a(a animation) {
        return this;
    }

    public f a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public f a(int icon, h visibility) {
        this.icon = visibility == h.Visible ? icon : 0;
        return this;
    }

    public f b(g positive) {
        this.positive = positive;
        return this;
    }

    public f a(g negative) {
        this.negative = negative;
        return this;
    }

    public AlertDialog a() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setIcon(icon)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, (DialogInterface d, int which) -> positive.a())
                .setNegativeButton(negativeText, (DialogInterface d, int which) -> negative.a())
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(positiveColor);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(negativeColor);
        return dialog;
    }
}
