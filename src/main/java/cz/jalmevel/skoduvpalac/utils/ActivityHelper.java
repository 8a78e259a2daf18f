/*
 * Recolors an activity's status bar, navigation bar and support action bar from color resource
 * ids, and does nothing below Lollipop, where the Window bar-color calls are unavailable. A color
 * id of 0 or less leaves that bar unchanged, and the action bar takes the status bar color.
 */
package cz.jalmevel.skoduvpalac.utils;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

public class ActivityHelper {

    public static void setApplicationBarsColor(AppCompatActivity activity, int statusBarColor, int navigationBarColor ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = activity.getWindow();
            // Translucent status has to be cleared and system bar background drawing enabled, or
            // the setStatusBarColor call below has no visible effect.
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (statusBarColor > 0) {
                w.setStatusBarColor(ContextCompat.getColor(activity, statusBarColor));
            }
            if (navigationBarColor > 0) {
                w.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColor));
            }

            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null && statusBarColor > 0) {
                actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, statusBarColor)));
            }
        }
    }

}
