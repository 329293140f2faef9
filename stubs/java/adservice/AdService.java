/*
 * Stand-in for the ad service (banner and interstitial ads), which is not rebuilt here: where the
 * real service would show an ad it shows a plain box naming the ad unit.
 */
package adservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdService {
    private AdService() {
    }

    public static void banner(Context context, LinearLayout layout, String unitId) {
        layout.addView(box(context, unitId));
    }

    public static void interstitial(Activity activity, String unitId) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(box(activity, unitId));
        dialog.show();
    }

    private static TextView box(Context context, String unitId) {
        TextView view = new TextView(context);
        view.setText("Ad: " + unitId);
        view.setBackgroundColor(Color.LTGRAY);
        view.setTextColor(Color.BLACK);
        view.setPadding(16, 16, 16, 16);
        return view;
    }
}
