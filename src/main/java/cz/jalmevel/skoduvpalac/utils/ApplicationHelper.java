/*
 * Maps an Item to drawable and color resource ids by its integer type and icon name, and defines
 * the integer codes for item and attribute types. The two color methods follow one decision table:
 * type 1 gives the urednici theme, types 2 and 3 share odbory, type 5 gives zivotni_situace, and
 * type 4 splits on the icon name, where "exit" picks vychod and anything else picks ostatni.
 */
package cz.jalmevel.skoduvpalac.utils;

import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.entity.Item;

public class ApplicationHelper {

    /**
     * Codes matched against Item.getType(); 0 and any code not listed here get no color from the
     * methods below.
     */
    public static final int ITEM_TYPE_UNDEFINED = 0;
    public static final int ITEM_TYPE_UREDNIK = 1;
    public static final int ITEM_TYPE_ODBOR = 2;
    public static final int ITEM_TYPE_ODDELENI = 3;
    public static final int ITEM_TYPE_POI = 4;
    public static final int ITEM_TYPE_ZIVOTNI_SITUACE = 5;


    public static final int ATTRIBUTE_TYPE_UNDEFINED = 0;
    public static final int ATTRIBUTE_TYPE_PHONE = 1;
    public static final int ATTRIBUTE_TYPE_EMAIL = 2;
    public static final int ATTRIBUTE_TYPE_WWW = 3;


    // All icon names currently share the same drawable
    public static int getIconResourceForItem(Item data) {

        String iconName = data.getIconName();

        // A null icon name, which a String switch cannot take, falls back like an unlisted name.
        switch(iconName != null ? iconName : "") {
            case "exit":
                return R.drawable.ic_dashboard_urednici;
            case "hand":
                return R.drawable.ic_dashboard_urednici;
            case "person":
                return R.drawable.ic_dashboard_urednici;
            case "oddeleni":
                return R.drawable.ic_dashboard_urednici;
            case "odbor":
                return R.drawable.ic_dashboard_urednici;
            case "wc":
                return R.drawable.ic_dashboard_urednici;
            case "default":
                return  R.drawable.ic_dashboard_urednici;
        }

        // Reached for null and unlisted names, and returns the same drawable as every case above.
        return R.drawable.ic_dashboard_urednici;
    }


    public static int getColorResourceForItem(Item data) {
        // Stays 0 for type 0 and for unknown types; callers such as ImageHelper.setIcon and
        // ItemDetailDynamicWidget treat 0 as no tint.
        int colorId = 0;

        switch (data.getType()) {
            case ITEM_TYPE_UREDNIK:
                colorId = R.color.theme_urednici;
                break;

            case ITEM_TYPE_ODDELENI:
            case ITEM_TYPE_ODBOR:
                colorId = R.color.theme_odbory;
                break;
            case ITEM_TYPE_POI:
                String icon = data.getIconName();
                // Putting the constant first means a null icon name falls to theme_ostatni instead
                // of throwing. Example: a POI with icon "wc" gets theme_ostatni, and one with
                // "exit" gets theme_vychod.
                if ("exit".equals(icon)) {
                    colorId = R.color.theme_vychod;
                } else {
                    colorId = R.color.theme_ostatni;
                }
                break;
            case ITEM_TYPE_ZIVOTNI_SITUACE:
                colorId = R.color.theme_zivotni_situace;
                break;
            case ITEM_TYPE_UNDEFINED:
            default:
                break;
        }

        return colorId;
    }

    public static int getBackgroundColorResourceForItem(Item data) {
        // Mirrors getColorResourceForItem case by case with the _background variants, so a new
        // type has to be added to both switches.
        int bgColorId = 0;

        switch (data.getType()) {
            case ITEM_TYPE_UREDNIK:
                bgColorId = R.color.theme_urednici_background;
                break;

            case ITEM_TYPE_ODDELENI:
            case ITEM_TYPE_ODBOR:
                bgColorId = R.color.theme_odbory_background;
                break;
            case ITEM_TYPE_POI:
                String icon = data.getIconName();
                if ("exit".equals(icon)) {
                    bgColorId = R.color.theme_vychod_background;
                } else {
                    bgColorId = R.color.theme_ostatni_background;
                }
                break;
            case ITEM_TYPE_ZIVOTNI_SITUACE:
                bgColorId = R.color.theme_zivotni_situace_background;
                break;
            case ITEM_TYPE_UNDEFINED:
            default:
                break;
        }

        return bgColorId;
    }



}
