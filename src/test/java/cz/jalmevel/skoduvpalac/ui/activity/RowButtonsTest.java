/*
 * Robolectric tests that check the right-hand buttons of a list row. Fixtures.insert() fills the
 * data before each test. Each test builds an activity, calls AppHost.settle(), and inflates a row
 * through the activity's adapter. It then clicks a row button and reads the resulting Intent from
 * the activity's shadow.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cz.jalmevel.skoduvpalac.AppHost;
import cz.jalmevel.skoduvpalac.Fixtures;
import cz.jalmevel.skoduvpalac.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The navigation and info buttons of a row. */
@RunWith(RobolectricTestRunner.class)
public class RowButtonsTest {

    @Before
    public void setUp() {
        Fixtures.insert();
    }

    private static View row(ItemListActivity activity, int position) {
        // A null convertView makes the adapter inflate a fresh row on every call, so each call
        // returns a new View rather than a recycled one.
        return activity.adapter.getView(position, null, activity.listView);
    }

    @Test
    public void navigationOpensTheMapForTheTargetAndInfoTheDetail() throws Exception {
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class).setup().get();
        AppHost.settle();
        View toilets = row(other, 0);
        toilets.findViewById(R.id.button_right1).performClick();
        // getNextStartedActivity consumes the recorded Intent, so the later call after the second
        // click sees only the Intent that click started.
        Intent map = shadowOf(other).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("wc", map.getStringExtra(MapActivity.INTENT_KEY_PLACEMARK_TYPE));
        assertEquals(R.color.theme_ostatni, map.getIntExtra(MapActivity.INTENT_KEY_THEME, 0));

        toilets.findViewById(R.id.button_right2).performClick();
        Intent detail = shadowOf(other).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // Per the fixtures, the first row of OtherActivity is expected to carry guid 40, and it
        // keeps the same theme colour as the map Intent.
        assertEquals(40L, detail.getLongExtra(DetailActivity.INTENT_KEY_ITEM_GUID, 0));
        assertEquals(R.color.theme_ostatni, detail.getIntExtra(DetailActivity.INTENT_KEY_THEME_COLOR_RES, 0));
    }

    @Test
    public void navigationShowsOnlyWithATargetAndOpensNothingWithoutPlacemarks() throws Exception {
        OfficialsActivity officials = Robolectric.buildActivity(OfficialsActivity.class).setup().get();
        AppHost.settle();
        View withKeylessTarget = row(officials, 0);
        assertEquals(View.VISIBLE, withKeylessTarget.findViewById(R.id.button_right1).getVisibility());
        withKeylessTarget.findViewById(R.id.button_right1).performClick();
        // The button is visible on row 0, yet its click starts nothing. Visibility and action are
        // therefore decided separately.
        assertNull(shadowOf(officials).getNextStartedActivity());
        // Row 1 is expected to hide the navigation button entirely rather than show it disabled.
        assertEquals(View.GONE, row(officials, 1).findViewById(R.id.button_right1).getVisibility());
    }
}
