/*
 * Checks the five item lists and the search screen over fixture data, reading the guid of each
 * ListItemDynamicWidget in adapter order. open and type both call AppHost.settle, because loading
 * and filtering finish off the test thread and the adapter is read only afterwards.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;

import cz.jalmevel.skoduvpalac.AppHost;
import cz.jalmevel.skoduvpalac.Fixtures;
import cz.jalmevel.skoduvpalac.widgets.dynamics.ListItemDynamicWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen and the five lists with their search boxes. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void setUp() {
        Fixtures.insert();
    }

    private static <T extends ItemListActivity> T open(Class<T> cls) throws Exception {
        T activity = Robolectric.buildActivity(cls).setup().get();
        AppHost.settle();
        return activity;
    }

    private static List<Long> guids(ItemListActivity activity) {
        ListAdapter adapter = activity.listView.getAdapter();
        List<Long> guids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            guids.add(((ListItemDynamicWidget) adapter.getItem(i)).getGuid());
        }
        return guids;
    }

    private static void type(ItemListActivity activity, String query) throws Exception {
        // setQuery with submit false only changes the query text that the list filters on;
        // settling then waits for the filtered rows.
        activity.searchView.setQuery(query, false);
        AppHost.settle();
    }

    @Test
    public void eachListHoldsExactlyItsTypesInSortOrder() throws Exception {
        // Each list keeps only its own types, in this sort order, for example guids 50 and 51 on
        // the live-situations list.
        assertEquals(Arrays.asList(50L, 51L), guids(open(LiveSituationsActivity.class)));
        assertEquals(Arrays.asList(20L, 30L), guids(open(SectionsAndDepartmentsActivity.class)));
        assertEquals(Arrays.asList(10L, 11L), guids(open(OfficialsActivity.class)));
        assertEquals(Arrays.asList(40L, 41L), guids(open(OtherActivity.class)));
        assertEquals(Arrays.asList(42L), guids(open(ExitsActivity.class)));
    }

    @Test
    public void itemsWithoutParentAreHeaderRows() throws Exception {
        ListAdapter lives = open(LiveSituationsActivity.class).listView.getAdapter();
        // The first live-situation row, 50, has no parent and is a non-clickable header. The
        // sections list has no such header, and its first row is clickable.
        assertFalse(((ListItemDynamicWidget) lives.getItem(0)).isClickable());
        assertTrue(((ListItemDynamicWidget) lives.getItem(1)).isClickable());
        ListAdapter sections = open(SectionsAndDepartmentsActivity.class).listView.getAdapter();
        assertTrue(((ListItemDynamicWidget) sections.getItem(0)).isClickable());
        assertEquals(2, sections.getCount());
    }

    @Test
    public void searchBoxNarrowsIgnoringAccentsAndClearingShowsAll() throws Exception {
        LiveSituationsActivity lives = open(LiveSituationsActivity.class);
        // The same query with or without diacritics finds only item 51, and an empty query brings
        // both rows back.
        type(lives, "Příliš");
        assertEquals(Arrays.asList(51L), guids(lives));
        type(lives, "prilis");
        assertEquals(Arrays.asList(51L), guids(lives));
        type(lives, "");
        assertEquals(Arrays.asList(50L, 51L), guids(lives));
    }

    @Test
    public void searchScreenListsNothingUntilTypedThenEveryType() throws Exception {
        SearchActivity search = open(SearchActivity.class);
        // Before anything is typed the search list is empty. A single letter then lists matches
        // from every list in the lists' order, 50 and 51 first and 42 last, with 41 not among
        // them.
        assertTrue(guids(search).isEmpty());
        type(search, "o");
        assertEquals(Arrays.asList(50L, 51L, 20L, 30L, 10L, 11L, 40L, 42L), guids(search));
        type(search, "satna");
        assertEquals(Arrays.asList(41L), guids(search));
        // No item matches this name, so the list is empty again.
        type(search, "Nováková");
        assertTrue(guids(search).isEmpty());
    }
}
