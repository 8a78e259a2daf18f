package cz.jalmevel.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.widget.TextView;

public class VectorUtils {
    /**
     * Sets the left, top, right and bottom drawables (vectors too); 0 leaves a slot empty, and a
     * positive colour resource tints the drawable of the same slot.
     */
    public static void setCompoundDrawablesWithIntrinsicBounds(Context context, TextView view, int[] drawableRes, int[] colorRes) {
        Drawable[] drawables = new Drawable[4];
        for (int i = 0; i < 4; i++) {
            if (drawableRes[i] > 0) {
                drawables[i] = AppCompatResources.getDrawable(context, drawableRes[i]).mutate();
                if (colorRes[i] > 0) {
                    drawables[i].setColorFilter(ContextCompat.getColor(context, colorRes[i]), PorterDuff.Mode.SRC_IN);
                }
            }
        }
        view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
