// Stand-in for the B4A runtime's DateTime keyword: ticks are System.currentTimeMillis()
// (Robolectric moves it with its clock); Date/Time format with the global DateFormat/TimeFormat
// in the device time zone; Add and the Get* fields go through Calendar (months 1-based).
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Only TicksPerSecond is defined; the B4A runtime also has TicksPerMinute, TicksPerHour and
 * TicksPerDay.
 */
public class DateTime {
    public static final long TicksPerSecond = 1000L;
    private static String dateFormat = "MM/dd/yyyy";
    private static String timeFormat = "HH:mm:ss";

    private static Calendar cal(long ticks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c;
    }

    public static long Add(long p0, int p1, int p2, int p3) {
        Calendar c = cal(p0);
        c.add(Calendar.YEAR, p1);
        c.add(Calendar.MONTH, p2);
        c.add(Calendar.DAY_OF_MONTH, p3);
        return c.getTimeInMillis();
    }
    public static String Date(long p0) {
        return new SimpleDateFormat(dateFormat).format(new java.util.Date(p0));
    }
    public static long DateTimeParse(String p0, String p1) throws java.text.ParseException {
        return new SimpleDateFormat(dateFormat + " " + timeFormat).parse(p0 + " " + p1).getTime();
    }
    public static String getDateFormat() {
        return dateFormat;
    }
    public static int GetDayOfMonth(long p0) {
        return cal(p0).get(Calendar.DAY_OF_MONTH);
    }
    public static int GetHour(long p0) {
        return cal(p0).get(Calendar.HOUR_OF_DAY);
    }
    public static int GetMinute(long p0) {
        return cal(p0).get(Calendar.MINUTE);
    }
    public static int GetMonth(long p0) {
        return cal(p0).get(Calendar.MONTH) + 1;
    }
    /** The wall clock; under Robolectric its clock, which moves as the looper is idled. */
    public static long getNow() {
        if (HOST_CLOCK != null) {
            try {
                return (Long) HOST_CLOCK.invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return System.currentTimeMillis();
    }
    private static final java.lang.reflect.Method HOST_CLOCK = hostClock();
    private static java.lang.reflect.Method hostClock() {
        if (!HostGlue.ROBOLECTRIC)
            return null;
        try {
            // Gives null when Robolectric's ShadowSystem cannot be found, so getNow falls back to
            // System.currentTimeMillis, as the B4A runtime does.
            return Class.forName("org.robolectric.shadows.ShadowSystem").getMethod("currentTimeMillis");
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
    public static int GetSecond(long p0) {
        return cal(p0).get(Calendar.SECOND);
    }
    public static String getTimeFormat() {
        return timeFormat;
    }
    public static int GetYear(long p0) {
        return cal(p0).get(Calendar.YEAR);
    }
    public static void setDateFormat(String p0) {
        dateFormat = p0;
    }
    public static void setTimeFormat(String p0) {
        timeFormat = p0;
    }
    public static String Time(long p0) {
        return new SimpleDateFormat(timeFormat).format(new java.util.Date(p0));
    }
}
