package cz.jalmevel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day arithmetic and Czech date formatting in the device's time zone.
 */
public class CalendarUtils {
    private static final Locale CZECH = new Locale("cs", "CZ");

    /** 00:00:00.000 of the date's day. */
    public static Date dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** 23:59:59.999 of today. */
    public static Date dayEnd() {
        return new Date(shiftDays(dayStart(new Date()), 1).getTime() - 1);
    }

    public static Date shiftDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /** True when date1 is before date2 or the same instant. */
    public static boolean is1BeforeSame2(Date date1, Date date2) {
        return !date1.after(date2);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        return dayStart(date1).equals(dayStart(date2));
    }

    /** The date in the pattern with Czech names; "" for no date. */
    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, CZECH).format(date);
    }

    /**
     * The interval with what repeats left out: "5. 3. 2027" for one day, "5. 3. - 7. 3. 2027" within
     * a year, both dates in full otherwise; with showTime the times follow the dates.
     */
    public static String formatSmartInterval(Date from, Date to, boolean showTime) {
        if (from == null) {
            return "";
        }
        String time = showTime ? " HH:mm" : "";
        if (to == null || isSameDay(from, to)) {
            String day = format(from, "d. M. yyyy" + time);
            return to == null || !showTime || to.equals(from) ? day : day + " - " + format(to, "HH:mm");
        }
        boolean sameYear = format(from, "yyyy").equals(format(to, "yyyy"));
        return format(from, (sameYear ? "d. M." : "d. M. yyyy") + time) + " - " + format(to, "d. M. yyyy" + time);
    }
}
