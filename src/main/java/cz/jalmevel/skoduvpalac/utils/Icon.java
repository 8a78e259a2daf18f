/*
 * Maps numeric icon ids to drawable resources. Section icons and map markers share one id space,
 * and a static map built from all constants serves the lookups. For an unknown id, one method
 * returns null and another returns a fallback resource.
 */
package cz.jalmevel.skoduvpalac.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import cz.jalmevel.skoduvpalac.R;

import java.util.HashMap;
import java.util.Map;

public enum Icon {
    // Section icons
    ICON_1002_RUGBY(1002, R.drawable.sport_2),
    ICON_1003_BASKETBALL(1005, R.drawable.sport_5),
    ICON_1035_OTHER(1035, R.drawable.sport_35),
    // TODO fill other icons

    // Map markers
    MAP_2003_BASKETBALL(2005, R.drawable.marker_foot),
    MAP_2035_OTHER(2035, R.drawable.marker_foot),
    MAP_2012_FOOTBALL(2012, R.drawable.marker_fotball),
    MAP_2002_RUGBY(2002, R.drawable.marker_rugby);

    // TODO disabled markers

    public final int iconId;
    public final int resourceId;
    Icon(int id, int res) {
        this.iconId = id;
        this.resourceId = res;
    }

    /**
     * Keyed by iconId rather than by the constant, so if two constants shared an iconId only the
     * last one declared would be kept.
     */
    private static final Map<Integer, Icon> map = new HashMap<>();

    static {
        for (Icon ic : Icon.values()) {
            map.put(ic.iconId, ic);
        }
    }


    /**
     * Returns null for an id that no constant declares.
     */
    public static Icon iconId2Icon(int iconId) {
        return map.get(iconId);
    }

    public static Integer iconId2ResourceId(int iconId) {
        final Icon ic = iconId2Icon(iconId);
        // An unknown id falls back to R.drawable.sport_35 instead of null; for example, an id of
        // 9999 gets sport_35.
        return ic == null ? R.drawable.sport_35 : ic.resourceId;
    }

    public static Drawable iconId2Drawable(Context ctx, int iconId) {
        final Icon ic = iconId2Icon(iconId);
        // Unlike iconId2ResourceId, this returns null for an unknown id, so callers must check the
        // result.
        if(ic == null) {
            return null;
        }
        Resources resources = ctx.getResources();
        return resources.getDrawable(ic.resourceId);
    }
}
