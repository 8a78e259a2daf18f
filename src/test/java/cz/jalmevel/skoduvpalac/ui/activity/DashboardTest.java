/*
 * Builds MainActivity without following its content update and checks its widget list. The list
 * has eight children, one with the logo image, and six tiles that each open their screen. The same
 * texts come back after recreation, and five taps on the logo open the version dialog. TILES and
 * SCREENS are parallel lists, so index i pairs a tile title with the activity its click must
 * start.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.jalmevel.skoduvpalac.AppHost;
import cz.jalmevel.skoduvpalac.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The dashboard's tiles and the version dialog. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private static final List<String> TILES = Arrays.asList("Hledat", "Životní situace", "Odbory a oddělení", "Úředníci", "Ostatní", "Východy");
    private static final List<Class<?>> SCREENS = Arrays.<Class<?>>asList(SearchActivity.class, LiveSituationsActivity.class,
            SectionsAndDepartmentsActivity.class, OfficialsActivity.class, OtherActivity.class, ExitsActivity.class);

    private ViewGroup widgetList(MainActivity activity) {
        return (ViewGroup) activity.findViewById(R.id.widgetList);
    }

    @Test
    public void showsLogoImageAndSixTilesThatOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the update activity started on creation, so the next started activity read in the
        // loop belongs to the tapped tile.
        shadowOf(main).getNextStartedActivity(); // the content update
        ViewGroup list = widgetList(main);
        // Eight children: two leading rows, the second holding the image, then the six tiles at
        // indexes 2 to 7.
        assertEquals(8, list.getChildCount());
        assertTrue(AppHost.texts(list).containsAll(TILES));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_image).getVisibility());
        for (int i = 0; i < 6; i++) {
            // Tiles start at child 2, so TILES.get(0) is at index 2 and the last tile, at index 7,
            // opens ExitsActivity.
            View tile = list.getChildAt(i + 2);
            assertEquals(TILES.get(i), ((TextView) tile.findViewById(R.id.tv_title)).getText().toString());
            tile.findViewById(R.id.fl_widgetContainer).performClick();
            assertEquals(SCREENS.get(i).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void recreatedDashboardKeepsItsWidgetsAndTheirActions() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        List<String> before = AppHost.texts(widgetList(controller.get()));
        // recreate runs the destroy-and-create cycle, and the widget texts must match, in order,
        // what was shown before.
        controller.recreate();
        MainActivity main = controller.get();
        assertEquals(8, widgetList(main).getChildCount());
        assertEquals(before, AppHost.texts(widgetList(main)));
        // Takes the update started by the recreated activity so the next started activity is the
        // tile's.
        shadowOf(main).getNextStartedActivity();
        widgetList(main).getChildAt(7).findViewById(R.id.fl_widgetContainer).performClick();
        Intent exits = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitsActivity.class.getName(), exits.getComponent().getClassName());
    }

    @Test
    public void fiveTapsOnTheLogoShowTheVersionDialogAndFourShowNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View logo = main.findViewById(R.id.iv_logo_smartprague);
        // Four taps stay below the threshold and show no dialog; the fifth tap shows it.
        for (int i = 0; i < 4; i++) {
            logo.performClick();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        logo.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        String message = shadowOf(dialog).getMessage().toString();
        // The message must carry the app version, the build number, the database version and the
        // map library version.
        assertTrue(message, message.contains("Verze: 1.0"));
        assertTrue(message, message.contains("Sestavení: 1"));
        assertTrue(message, message.contains("Verze databáze: 2026-12"));
        assertTrue(message, message.contains("Verze mapové knihovny: stand-in 1.0"));
    }
}
