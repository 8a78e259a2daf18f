/*
 * Robolectric tests for the section list, the calendar, the section-to-screen mapping and the
 * people screen. Section items are inserted through Fixtures before each screen is built.
 * AppHost.settle() runs before the adapter is read. Rows are inflated from the adapter and
 * clicked, and the resulting Intents are read from the activity's shadow. The calendar tests place
 * items at times relative to the current day, so the expected buckets hold whatever the real date
 * is.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cz.jalmevel.skoduvpalac.AppHost;
import cz.jalmevel.skoduvpalac.Fixtures;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.utils.SectionUtils;
import cz.jalmevel.skoduvpalac.widgets.dynamic.CaptionWidget;
import cz.jalmevel.skoduvpalac.widgets.dynamic.ListItemWidget;
import cz.jalmevel.util.CalendarUtils;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The section list, the calendar and the people screen. */
@RunWith(RobolectricTestRunner.class)
public class SectionScreensTest {

    /**
     * Adds hour*60+minute minutes (as milliseconds) to midnight of today shifted by the given
     * number of days. For example, day(2, 23, 59) is midnight of the day after tomorrow plus 1439
     * × 60000 = 86,340,000 ms, one minute before the next day's bucket starts. The 60000L keeps
     * the multiplication in long arithmetic.
     */
    private static Date day(int days, int hour, int minute) {
        return new Date(CalendarUtils.shiftDays(CalendarUtils.dayStart(new Date()), days).getTime() + (hour * 60 + minute) * 60000L);
    }

    @Test
    public void sectionListShowsItsItemsInTheSectionsColour() throws Exception {
        // Three items are inserted, but only the two with SECTION_SPORTOVISTE should reach this
        // list, which the count of 2 below checks.
        Fixtures.sectionItem(1L, "Hřiště", SectionUtils.SECTION_SPORTOVISTE, null, null);
        Fixtures.sectionItem(2L, "Bazén", SectionUtils.SECTION_SPORTOVISTE, null, null);
        Fixtures.sectionItem(3L, "Klub", SectionUtils.SECTION_KLUBY, null, null);
        Context context = RuntimeEnvironment.getApplication();
        ListItemActivity list = Robolectric.buildActivity(ListItemActivity.class,
                ListItemActivity.getIntent(context, SectionUtils.SECTION_SPORTOVISTE, "Sportoviště")).setup().get();
        AppHost.settle();
        // The section's colour, which is expected on both the title text and the row's arrow
        // filter.
        int pink = ContextCompat.getColor(context, R.color.sportovni_pink);

        TextView title = list.findViewById(R.id.title);
        assertEquals("Sportoviště", title.getText().toString());
        assertEquals(pink, title.getCurrentTextColor());
        assertEquals(View.VISIBLE, list.findViewById(R.id.toolbar).getVisibility());
        assertEquals(2, list.adapter.getCount());

        // Position 1 is the second sportoviště item, Bazén. Klub belongs to another section and is
        // not in this adapter.
        View row = list.adapter.getView(1, null, list.listView);
        assertEquals("Bazén", ((TextView) row.findViewById(R.id.txtLine1)).getText().toString());
        // The subtitle "podtitul" comes from Fixtures.sectionItem, not from the arguments passed
        // above.
        assertEquals("podtitul", ((TextView) row.findViewById(R.id.txtLine2)).getText().toString());
        // getCreatedFromResId reports which drawable resource the thumbnail was built from.
        assertEquals(R.drawable.sport_5, shadowOf(((ImageView) row.findViewById(R.id.thumbnail)).getDrawable()).getCreatedFromResId());
        // PorterDuffColorFilter equality compares both the colour and the mode, so a different
        // mode would fail this assertion too.
        assertEquals(new PorterDuffColorFilter(pink, PorterDuff.Mode.SRC_ATOP), ((ImageView) row.findViewById(R.id.arrow)).getColorFilter());

        // Both the wrapper click and the list item click must open the detail for guid 2. Each
        // getNextStartedActivity call consumes one Intent, so the two checks don't overlap.
        row.findViewById(R.id.itemWrapper).performClick();
        assertEquals(2L, shadowOf(list).getNextStartedActivity().getLongExtra(DetailActivity.INTENT_KEY_ITEM_GUID, 0));
        list.listView.performItemClick(row, 1, 1);
        assertEquals(2L, shadowOf(list).getNextStartedActivity().getLongExtra(DetailActivity.INTENT_KEY_ITEM_GUID, 0));
        shadowOf(list).clickMenuItem(R.id.map);
        assertEquals(MapActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // The officials screen is built only to show that its toolbar is hidden, unlike the
        // section list's toolbar.
        OfficialsActivity officials = Robolectric.buildActivity(OfficialsActivity.class).setup().get();
        assertEquals(View.GONE, officials.findViewById(R.id.toolbar).getVisibility());
    }

    /**
     * Items get guids 1..n and titles "Akce 1".."Akce n" in argument order. Guid 99 has no start
     * date, and the expected row lists never contain "Bez data", so undated items stay out of the
     * calendar.
     */
    private static CalendarActivity openCalendar(Date... starts) throws Exception {
        for (int i = 0; i < starts.length; i++) {
            Fixtures.sectionItem(i + 1, "Akce " + (i + 1), SectionUtils.SECTION_CALENDAR, starts[i], null);
        }
        Fixtures.sectionItem(99L, "Bez data", SectionUtils.SECTION_CALENDAR, null, null);
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class,
                CalendarActivity.getIntent(RuntimeEnvironment.getApplication(), SectionUtils.SECTION_CALENDAR, "Kalendář")).setup().get();
        AppHost.settle();
        return activity;
    }

    /**
     * Turns each adapter entry into its caption's textLeft or its item's title. Any widget other
     * than these two types would throw a ClassCastException here.
     */
    private static List<String> calendar(Date... starts) throws Exception {
        CalendarActivity activity = openCalendar(starts);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            NoIdDynamicWidget<?> widget = activity.adapter.getItem(i);
            rows.add(widget instanceof CaptionWidget ? ((CaptionWidget) widget).textLeft : ((ListItemWidget) widget).title);
        }
        return rows;
    }

    @Test
    public void calendarPutsItemsUnderTheirDayCaptions() throws Exception {
        // Each pair sits on both sides of a boundary, for example day(2, 23, 59) against day(3, 0,
        // 0). The expected buckets are relative days 0, 1 and 2, then 3–6 as this week, 7–13 as
        // next week, and 14 onward as later.
        List<String> rows = calendar(day(0, 10, 0), day(1, 0, 0), day(2, 23, 59), day(3, 0, 0), day(6, 23, 59),
                day(7, 0, 0), day(13, 23, 59), day(14, 0, 0));
        assertEquals(Arrays.asList("Dnes", "Akce 1", "Zítra", "Akce 2", "Pozítří", "Akce 3", "Tento týden", "Akce 4", "Akce 5",
                "Příští týden", "Akce 6", "Akce 7", "Později", "Akce 8"), rows);
    }

    @Test
    public void calendarLeavesOutEmptyBuckets() throws Exception {
        // Only tomorrow (day 1) and day 40 hold items, so today, the day after tomorrow, this week
        // and next week get no caption.
        assertEquals(Arrays.asList("Zítra", "Akce 1", "Později", "Akce 2"), calendar(day(1, 12, 0), day(40, 12, 0)));
    }

    @Test
    public void calendarCaptionClickStartsNothingAndRowClickOpensDetail() throws Exception {
        CalendarActivity activity = openCalendar(day(1, 12, 0), day(40, 12, 0));
        // Stepping by 2 visits positions 0 and 2, the captions "Zítra" and "Později". Position 3
        // is "Akce 2", whose guid is 2.
        for (int i = 0; i < activity.adapter.getCount(); i += 2) {
            activity.listView.performItemClick(activity.adapter.getView(i, null, activity.listView), i, i);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        activity.listView.performItemClick(activity.adapter.getView(3, null, activity.listView), 3, 3);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2L, detail.getLongExtra(DetailActivity.INTENT_KEY_ITEM_GUID, 0));
    }

    @Test
    public void smartIntervalLeavesOutWhatRepeats() {
        // Two null dates give an empty string. A single day prints its date once, with the hours
        // only when the flag is true. A range within one year prints the year only at the end; a
        // range across years prints both years. A missing end prints the start alone.
        assertEquals("", CalendarUtils.formatSmartInterval(null, null, false));
        assertEquals("5. 3. 2027", CalendarUtils.formatSmartInterval(date(2027, 3, 5, 9), date(2027, 3, 5, 12), false));
        assertEquals("5. 3. 2027 09:00 - 12:00", CalendarUtils.formatSmartInterval(date(2027, 3, 5, 9), date(2027, 3, 5, 12), true));
        assertEquals("5. 3. - 7. 3. 2027", CalendarUtils.formatSmartInterval(date(2027, 3, 5, 9), date(2027, 3, 7, 9), false));
        assertEquals("30. 12. 2027 - 2. 1. 2028", CalendarUtils.formatSmartInterval(date(2027, 12, 30, 9), date(2028, 1, 2, 9), false));
        assertEquals("5. 3. 2027", CalendarUtils.formatSmartInterval(date(2027, 3, 5, 9), null, false));
    }

    @SuppressWarnings("deprecation")
    private static Date date(int year, int month, int day, int hour) {
        return new Date(year - 1900, month - 1, day, hour, 0);
    }

    @Test
    public void eachSectionGetsItsScreenOrItsToast() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(MapActivity.class.getName(), SectionUtils.getIntentForSection(context, SectionUtils.SECTION_MAP, "Mapa").getComponent().getClassName());
        Intent calendar = SectionUtils.getIntentForSection(context, SectionUtils.SECTION_CALENDAR, "Kalendář");
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals("Kalendář", calendar.getStringExtra("KEY_BUNDLE_TITLE"));
        assertEquals(ListItemActivity.class.getName(), SectionUtils.getIntentForSection(context, SectionUtils.SECTION_KLUBY, "Kluby").getComponent().getClassName());
        // Sections without a screen return null and show a toast. ShadowToast.reset() between the
        // two checks keeps the second one from passing on the first toast.
        assertNull(SectionUtils.getIntentForSection(context, SectionUtils.SECTION_SEARCH, "Hledat"));
        assertEquals("Zatím není implementováno", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(SectionUtils.getIntentForSection(context, SectionUtils.SECTION_COMEZAJIMA, "Co mě zajímá"));
        assertEquals("Zatím není implementováno", ShadowToast.getTextOfLatestToast());
        assertEquals(R.color.sportovni_green, SectionUtils.getColorResForSection(SectionUtils.SECTION_MAP));
        // An unknown section id such as -1 falls back to black.
        assertEquals(R.color.black, SectionUtils.getColorResForSection(-1));
    }

    @Test
    public void peopleScreenOpensEmpty() throws Exception {
        PeopleActivity people = Robolectric.buildActivity(PeopleActivity.class).setup().get();
        AppHost.settle();
        // No section items are inserted for people, so the adapter is empty and the text view
        // shows the empty-list message.
        assertEquals(0, people.adapter.getCount());
        assertEquals("Žádné záznamy", people.textView.getText().toString());
    }
}
