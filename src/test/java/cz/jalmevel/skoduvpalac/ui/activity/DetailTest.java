/*
 * Opens DetailActivity for item guids from the fixture data and inspects its adapter. It checks
 * the widget types in order, linked mail text, and buttons that start map, dial, mail and web
 * intents. It also checks the warning row for certain items and the empty-list text for an unknown
 * guid. Fixtures are inserted before each test, and each opened activity is settled so loading has
 * finished before the adapter is read.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import cz.jalmevel.skoduvpalac.AppHost;
import cz.jalmevel.skoduvpalac.Fixtures;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.widgets.dynamics.IntentButtonDynamicWidget;
import cz.jalmevel.skoduvpalac.widgets.dynamics.ItemDetailDynamicWidget;
import cz.jalmevel.skoduvpalac.widgets.dynamics.SectionHeaderDynamicWidget;
import cz.jalmevel.skoduvpalac.widgets.dynamics.TextDynamicWidget;
import cz.jalmevel.skoduvpalac.widgets.dynamics.WarningMessageDynamicWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The item detail. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void setUp() {
        Fixtures.insert();
    }

    private static DetailActivity open(long guid) throws Exception {
        // A MainActivity that is built but never set up serves only as the context for getIntent.
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, DetailActivity.getIntent(
                Robolectric.buildActivity(MainActivity.class).get(), guid, R.color.theme_zivotni_situace)).setup().get();
        AppHost.settle();
        return activity;
    }

    private static List<Class<?>> widgets(DetailActivity activity) {
        List<Class<?>> classes = new ArrayList<>();
        // Collects the class of each adapter item, so the order of rows is checked without
        // rendering them.
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            classes.add(activity.adapter.getItem(i).getClass());
        }
        return classes;
    }

    private static View row(DetailActivity activity, int position) {
        // Passing null as the convertView asks the adapter for a new row view that can be queried
        // and clicked.
        return activity.adapter.getView(position, null, activity.listView);
    }

    @Test
    public void showsItsPartsInOrderWithMailLinksAndNavigation() throws Exception {
        DetailActivity detail = open(51L);
        assertEquals(Arrays.asList(ItemDetailDynamicWidget.class, TextDynamicWidget.class, SectionHeaderDynamicWidget.class,
                IntentButtonDynamicWidget.class, SectionHeaderDynamicWidget.class, TextDynamicWidget.class,
                SectionHeaderDynamicWidget.class, TextDynamicWidget.class), widgets(detail));

        TextView text = row(detail, 1).findViewById(R.id.tv_title);
        assertEquals("Pište na info@mail.example nebo volejte.", text.getText().toString());
        // The address in the text must become exactly one URLSpan with a mailto URL, which shows
        // the row was linkified.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("mailto:info@mail.example", links[0].getURL());

        // Row 3 is the IntentButtonDynamicWidget; its click must open MapActivity with the item's
        // placemark key.
        row(detail, 3).findViewById(R.id.btn_button).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("podatelna", map.getStringExtra(MapActivity.INTENT_KEY_PLACEMARK_KEY));
        assertEquals("Jungmannova 35/29", ((TextView) row(detail, 7).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void warnsOnlyForOfficesOutsideTheBuilding() throws Exception {
        // For guid 30 the warning is the second row, right after the item header; 11 has one
        // somewhere, and 10 and 51 have none.
        assertEquals(WarningMessageDynamicWidget.class, widgets(open(30L)).get(1));
        assertTrue(widgets(open(11L)).contains(WarningMessageDynamicWidget.class));
        assertTrue(!widgets(open(10L)).contains(WarningMessageDynamicWidget.class));
        assertTrue(!widgets(open(51L)).contains(WarningMessageDynamicWidget.class));
    }

    @Test
    public void contactsOfKnownTypesStartTheirIntents() throws Exception {
        DetailActivity detail = open(10L);
        assertEquals(Arrays.asList(ItemDetailDynamicWidget.class, SectionHeaderDynamicWidget.class, IntentButtonDynamicWidget.class,
                IntentButtonDynamicWidget.class, IntentButtonDynamicWidget.class, SectionHeaderDynamicWidget.class,
                TextDynamicWidget.class), widgets(detail));
        List<String> started = new ArrayList<>();
        // Rows 2 to 4 are the three contact buttons. Each click leaves one started intent,
        // recorded as action plus data, so the dial, mail and web intents are compared in order.
        for (int i = 2; i <= 4; i++) {
            row(detail, i).findViewById(R.id.btn_button).performClick();
            Intent intent = shadowOf(detail).getNextStartedActivity();
            started.add(intent.getAction() + " " + intent.getData());
        }
        assertEquals(Arrays.asList(Intent.ACTION_DIAL + " tel:+420 236 000 000", Intent.ACTION_SENDTO + " mailto:jan@mail.example",
                Intent.ACTION_VIEW + " http://www.example.cz"), started);
    }

    @Test
    public void unknownItemShowsTheEmptyListText() throws Exception {
        DetailActivity detail = open(999L);
        // Guid 999 is not in the fixtures, so the adapter is empty and the empty-list text view is
        // visible.
        assertEquals(0, detail.adapter.getCount());
        assertEquals("Žádné záznamy", detail.textView.getText().toString());
        assertEquals(View.VISIBLE, detail.textView.getVisibility());
    }
}
