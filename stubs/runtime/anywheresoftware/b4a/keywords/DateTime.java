package anywheresoftware.b4a.keywords;

public class DateTime {
    public static final long TicksPerSecond = 1000L;
    public static long Add(long p0, int p1, int p2, int p3) {
        throw new UnsupportedOperationException("stub");
    }
    public static String Date(long p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static long DateTimeParse(String p0, String p1) throws java.text.ParseException {
        throw new UnsupportedOperationException("stub");
    }
    public static String getDateFormat() {
        throw new UnsupportedOperationException("stub");
    }
    public static int GetDayOfMonth(long p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static int GetHour(long p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static int GetMinute(long p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static int GetMonth(long p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static long getNow() {
        throw new UnsupportedOperationException("stub");
    }
    public static int GetSecond(long p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static String getTimeFormat() {
        throw new UnsupportedOperationException("stub");
    }
    public static int GetYear(long p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static void setDateFormat(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static void setTimeFormat(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static String Time(long p0) {
        throw new UnsupportedOperationException("stub");
    }
}
