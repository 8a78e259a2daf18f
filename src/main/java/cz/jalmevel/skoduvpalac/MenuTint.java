/*
 * Tints the icon of each top-level menu item with one color, skipping items that have no icon.
 */
package cz.jalmevel.skoduvpalac;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.view.Menu;

/**
 * Tints the icons of a menu.
 */
public class MenuTint {
    public static void colorIcons(Context context, Menu menu, @ColorInt int color) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                // mutate keeps the filter off other drawables that would otherwise share this
                // state. SRC_IN keeps the icon's shape and replaces its colors.
                icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
