/*
 * Stand-in for the toast library Toasty (es.dmoral.toasty.Toasty), which the package registries
 * reached here do not serve: each call makes a plain Toast with the text.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {
    private Toasty() {
    }

    public static Toast normal(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * withIcon is ignored here. Toasty itself colours these toasts and can show an icon.
     */
    public static Toast info(Context context, CharSequence text, int duration, boolean withIcon) {
        return normal(context, text, duration);
    }

    public static Toast success(Context context, CharSequence text, int duration, boolean withIcon) {
        return normal(context, text, duration);
    }

    public static Toast error(Context context, CharSequence text, int duration, boolean withIcon) {
        return normal(context, text, duration);
    }
}
