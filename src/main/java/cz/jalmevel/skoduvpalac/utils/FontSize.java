/*
 * Maps five named text sizes to dimension resources. getPx turns one into a pixel value through
 * the application's resources, so the result is already scaled for the device.
 */
package cz.jalmevel.skoduvpalac.utils;

import android.content.res.Resources;

import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;

import java.util.HashMap;
import java.util.Map;

public enum FontSize {
    SMALL (R.dimen.textSize_small),
    NORMAL (R.dimen.textSize_normal),
    BIG (R.dimen.textSize_big),
    BIGGER (R.dimen.textSize_bigger),
    BIGGEST (R.dimen.textSize_biggest);

    public final int resourceId;
    FontSize(int resWithDimension) {
        this.resourceId = resWithDimension;
    }

    /**
     * Filled once in the static block from every constant, so a lookup for any FontSize finds its
     * resource id.
     */
    private static final Map<FontSize, Integer> map = new HashMap<>();
    static {
        for(FontSize fs : FontSize.values()) {
            map.put(fs, fs.resourceId);
        }
    }


    // in px
    public static float getPx(FontSize fontsize) {
        // Uses the application context's resources, so it needs no activity.
        Resources res = Application.App.getContext().getResources();
        return res.getDimension(map.get(fontsize));
    }
}
