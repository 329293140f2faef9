/*
 * Stand-in for the toast helper futr.twnt.pa.e, which no package registry serves: each call makes
 * a plain Toast with the text (error d, success c, info b, normal a).
 */
package futr.twnt.pa;

import android.content.Context;
import android.widget.Toast;

public final class e {
    private e() {
    }

    public static Toast a(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast b(Context context, CharSequence text, int duration, boolean withIcon) {
        return a(context, text, duration);
    }

    public static Toast c(Context context, CharSequence text, int duration, boolean withIcon) {
        return a(context, text, duration);
    }

    public static Toast d(Context context, CharSequence text, int duration, boolean withIcon) {
        return a(context, text, duration);
    }
}
