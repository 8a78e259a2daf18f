package cz.jalmevel.skoduvpalac.utils;

import android.graphics.PorterDuff;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.ImageView;

import cz.jalmevel.skoduvpalac.Application;

/**
 * Icons are shown only for a positive drawable id and tinted only for a positive color id.
 */
public class ImageHelper {

    /**
     * Set icon, tinted when a color is given; hides the view when no icon is given.
     * @return true if the icon was set
     */
    public static boolean setIcon(ImageView imageView, @DrawableRes int drawableRes, @ColorRes int colorTint)  {
        // A null view returns false and changes nothing.
        if (imageView == null) return false;
        // An id of 0 or less counts as "no icon", and the view is GONE.
        if (drawableRes > 0) {
            imageView.setImageResource(drawableRes);

            // Without a tint, any color filter the view already had stays in place.
            if (colorTint > 0) {
                int color = ContextCompat.getColor(Application.App.getContext(), colorTint);
                // SRC_IN keeps the drawable's shape and alpha but fills it with the tint.
                imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }

            imageView.setVisibility(View.VISIBLE);

            return true;

        } else {
            imageView.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Set icon, tinted when a color is given; hides the button when no icon is given.
     * @return true if the icon was set
     */
    public static boolean setIcon(AppCompatImageButton imageButton, @DrawableRes int drawableRes, @ColorRes int colorTint)  {
        // Same rules as the ImageView overload: null returns false, ids of 0 or less hide the
        // button, and tint is applied only when positive.
        if (imageButton == null) return false;
        if (drawableRes > 0) {
            imageButton.setImageResource(drawableRes);

            if (colorTint > 0) {
                int color = ContextCompat.getColor(Application.App.getContext(), colorTint);
                imageButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }

            imageButton.setVisibility(View.VISIBLE);

            return true;

        } else {
            imageButton.setVisibility(View.GONE);
            return false;
        }
    }

}
