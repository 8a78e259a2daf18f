/*
 * Turns a section guid into the colour used on its screens and into the intent that opens it.
 * Guids are cast to int before they are matched against the section constants. The map section
 * opens with -1 as its guid and the calendar gets its own activity. Two sections only show a toast
 * and return no intent, and any other guid opens the general item list.
 */
package cz.jalmevel.skoduvpalac.utils;

import android.content.Context;
import android.content.Intent;

import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.ui.activity.CalendarActivity;
import cz.jalmevel.skoduvpalac.ui.activity.ListItemActivity;
import cz.jalmevel.skoduvpalac.ui.activity.MapActivity;
import cz.jalmevel.util.Toasts;

public class SectionUtils {

    public static final int SECTION_MAP = 2;
    public static final int SECTION_CALENDAR = 11;
    public static final int SECTION_SPORTOVISTE = 3;
    public static final int SECTION_KLUBY = 4;
    public static final int SECTION_CYKLOTRASY = 5;
    public static final int SECTION_BEZECKETRASY = 6;
    public static final int SECTION_NOVINKY = 7;
    public static final int SECTION_SEARCH = 8;
    public static final int SECTION_COMEZAJIMA = 9;

    public static int getColorResForSection(long guid) {
        // Starts as orange, but every branch of the switch sets it again. An unmatched guid,
        // including -1 from a missing intent extra, gets black.
        int colorRes = R.color.sportovni_orange;

        // The cast keeps the low 32 bits, so a guid outside the int range is matched on those bits
        // alone.
        switch ((int)guid) {
            case SectionUtils.SECTION_MAP:
                colorRes = R.color.sportovni_green;
                break;
            case SectionUtils.SECTION_CALENDAR:
                colorRes = R.color.sportovni_orange;
                break;
            case SectionUtils.SECTION_SPORTOVISTE:
                colorRes = R.color.sportovni_pink;
                break;
            case SectionUtils.SECTION_KLUBY:
                colorRes = R.color.sportovni_brown;
                break;
            case SectionUtils.SECTION_CYKLOTRASY:
                colorRes = R.color.sportovni_blue;
                break;
            case SectionUtils.SECTION_BEZECKETRASY:
                colorRes = R.color.sportovni_orange;
                break;
            case SectionUtils.SECTION_NOVINKY:
                colorRes = R.color.sportovni_pink;
                break;
            case SectionUtils.SECTION_SEARCH:
                colorRes = R.color.sportovni_green;
                break;
            case SectionUtils.SECTION_COMEZAJIMA:
                colorRes = R.color.sportovni_brown;
                break;
            default:
                colorRes = R.color.black;
        }

        return colorRes;
    }

    public static Intent getIntentForSection(Context ctx, long sectionGuid, String title) {
        Intent intent = null;

        switch ((int)sectionGuid) {
            case SectionUtils.SECTION_MAP:
                // Passes -1 rather than this section's own guid.
                intent = MapActivity.getIntent(ctx, -1L);
                break;
            case SectionUtils.SECTION_SEARCH:
                // Shows a short toast and leaves intent null, so callers must handle a null intent
                // for both of these sections.
                Toasts.showShortToast("Zatím není implementováno");
                break;
            case SectionUtils.SECTION_COMEZAJIMA:
                Toasts.showShortToast("Zatím není implementováno");
                break;
            case SectionUtils.SECTION_CALENDAR:
                intent = CalendarActivity.getIntent(ctx, sectionGuid, title);
                break;
            default:
                // Every other guid, including an unknown one, opens the general list with its guid
                // and title.
                intent = ListItemActivity.getIntent(ctx, sectionGuid, title);
        }

        return intent;
    }
}
