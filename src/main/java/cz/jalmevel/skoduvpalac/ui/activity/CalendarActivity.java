/*
 * Sorts a section's items into date buckets (today, tomorrow, the day after, the rest of this
 * week, the following week, later) and fills the list with one caption row per non-empty bucket,
 * followed by that bucket's item rows. It uses the intent extras and item loading of
 * ListItemActivity and replaces only onAsyncDataLoaded. Its mapper also registers caption widgets
 * so the model can hold them. The bucket boundaries are worked out once per load from the current
 * day.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.entity.Item;
import cz.jalmevel.skoduvpalac.utils.AsyncResult;
import cz.jalmevel.skoduvpalac.widgets.dynamic.CaptionWidget;
import cz.jalmevel.skoduvpalac.widgets.dynamic.ListItemWidget;
import cz.jalmevel.util.CalendarUtils;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.dynamics.DynamicWidgetListModel;
import cz.jalmevel.widget.dynamics.MapperContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CalendarActivity extends ListItemActivity {

    /**
     * Uses the same extra keys that ListItemActivity.onCreate reads, so the parent picks up the
     * guid and title without change.
     */
    public static Intent getIntent(Context ctx, long sectionGuid, String sectionTitle) {
        Intent intent = new Intent(ctx, CalendarActivity.class);
        intent.putExtra("KEY_BUNDLE_GUID", sectionGuid);
        intent.putExtra("KEY_BUNDLE_TITLE", sectionTitle);
        return intent;
    }

    @Override
    protected MapperContext createMapper() {
        // Adds CaptionWidget to the parent's mapper, which already covers item rows, so the
        // caption rows added later have a registered widget type.
        MapperContext mc = super.createMapper();
        mc.register(CaptionWidget.class);
        return mc;
    }

    @Override
    public void onAsyncDataLoaded(AsyncResult result) {
        final int col = ContextCompat.getColor(this, R.color.sportovni_orange);
        final CaptionWidget dateCaption = new CaptionWidget("", "" , col);

        // Each boundary is an end-of-day instant counted from the end of today: +1 is tomorrow, +2
        // the day after, +6 the last day of the seven-day window and +13 the last day of the
        // fourteen-day window.
        final Date dayStart = CalendarUtils.dayEnd();
        final Date dayDayAfterOne = CalendarUtils.shiftDays(dayStart, 1);    // day after today
        final Date dayDayAfterTwo = CalendarUtils.shiftDays(dayStart, 2);
        final Date oneWeekAfter = CalendarUtils.shiftDays(dayStart, 6);
        final Date twoWeeksAfter = CalendarUtils.shiftDays(dayStart, 13);


        // Each week caption runs from the day after the previous boundary to the bucket's last
        // day. With today the 1st, the rest-of-week text covers the 4th to the 7th and the
        // following week covers the 8th to the 14th.
        final String stringRestOfWeek = formatDayInterval(
                CalendarUtils.dayStart(CalendarUtils.shiftDays(dayDayAfterTwo, 1))
                , CalendarUtils.dayStart(oneWeekAfter)
                , "d.MMMM");
        final String stringFollowingWeek = formatDayInterval(
                CalendarUtils.dayStart(CalendarUtils.shiftDays(oneWeekAfter, 1))
                , CalendarUtils.dayStart(twoWeeksAfter)
                , "d.MMMM");

        // initialize sorter
        final List<ItemSorter> list = new ArrayList<>();
        // Indexes 0 to 5 are used below to choose a bucket, and this order is also the display
        // order. The "later" bucket has no date text.
        list.add(new ItemSorter(R.string.today, CalendarUtils.format(dayStart, "EEEE d. MMMM")));
        list.add(new ItemSorter(R.string.tomorrow, CalendarUtils.format(dayDayAfterOne, "EEEE d. MMMM")));
        list.add(new ItemSorter(R.string.afterTomorrow, CalendarUtils.format(dayDayAfterTwo, "EEEE d. MMMM")));
        list.add(new ItemSorter(R.string.inOneWeek, stringRestOfWeek));
        list.add(new ItemSorter(R.string.inTwoWeeks, stringFollowingWeek));
        list.add(new ItemSorter(R.string.later, null));

        // This is the list that ListItemActivity.onLoadAsyncData stored under the shared key. The
        // raw cast relies on that key holding Items.
        final List<Item> items = (List) result.get(ASYNC_RESULT_LISTABLES);
        final DynamicWidgetListModel model = adapter.getModel();
        model.clear();

        // add items to sorter
        for(final Item i : items) {
            final Date date = i.getStartDate();

            // Items with no start date go into no bucket and are not shown.
            if(date == null) {
                continue;
            }
            // Boundaries are tested from earliest to latest, and the first test that holds picks
            // the bucket. An item that passes none of them goes into the later bucket at index 5.
            if(CalendarUtils.is1BeforeSame2(date, dayStart)) {
                // low optimalization - create date as boundaries only once
                list.get(0).add(i);
            } else if(CalendarUtils.is1BeforeSame2(date, dayDayAfterOne)) {
                list.get(1).add(i);
            } else if(CalendarUtils.is1BeforeSame2(date, dayDayAfterTwo)) {
                list.get(2).add(i);
            } else if(CalendarUtils.is1BeforeSame2(date, oneWeekAfter)) {
                list.get(3).add(i);
            } else if(CalendarUtils.is1BeforeSame2(date, twoWeeksAfter)) {
                list.get(4).add(i);
            } else {
                list.get(5).add(i);
            }
        }

        // sort today's list
        Collections.sort(list.get(0).items, new Comparator<Item>() {
            @Override
            public int compare(Item lhs, Item rhs) {
                return lhs.getStartDate() == null ? +1 : rhs.getStartDate() == null ? -1 : rhs.getStartDate().compareTo(lhs.getStartDate());
            }
        });

        for(final ItemSorter s : list) {
            // An empty bucket adds no caption, so a range with no items leaves no header.
            if(s.items.size() >= 1) {
                model.add(new CaptionWidget(s.left, s.right, col));
            } else {
                continue;
            }

            for(final Item i : s.items) {
                // Each row gets its own start-to-end text, while the caption above it shows the
                // bucket title and date range.
                final String date = CalendarUtils.formatSmartInterval(i.getStartDate(), i.getEndDate(), false);
                model.add(new ListItemWidget(i, date));
            }
        }

        // The list view redraws only after this call, because the model was cleared and refilled
        // directly.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns one formatted date when both ends fall on the same day, otherwise "from - to". If
     * both formatted strings are empty it returns an empty string rather than a bare dash.
     */
    public static String formatDayInterval(Date dateFrom, Date dateTo, String pattern) {
        final String r;
        if(CalendarUtils.isSameDay(dateFrom, dateTo)) {
            r = CalendarUtils.format(dateFrom, pattern);
        } else {
            String from = CalendarUtils.format(dateFrom, pattern);
            String to = CalendarUtils.format(dateTo, pattern);
            r = StringUtils.isAllEmpty(from, to) ? "" : from + " - " + to;
        }
        return r;
    }

    /**
     * This is an inner class so its constructor can resolve the title through the activity's
     * getString. left is the bucket title, right the date text beside it, and items holds the rows
     * in the order they were added.
     */
    class ItemSorter {
        public String left;
        public String right;

        public List<Item> items = new ArrayList<>();

        public ItemSorter(int titleRes, String right) {
            this.left = getString(titleRes);
            this.right = right;
        }

        public void add(Item item) {
            items.add(item);
        }
    }

}
