// Stand-in for the B4X DateUtils code module (b4a.example.dateutils): only SetDateAndTime is called.
package b4a.example;

public class dateutils {
    /** Ticks of the given local date and time (month 1-based) in the device time zone. */
    public static long _setdateandtime(anywheresoftware.b4a.BA p0, int p1, int p2, int p3, int p4, int p5, int p6) throws Exception {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(p1, p2 - 1, p3, p4, p5, p6);
        return c.getTimeInMillis();
    }
}
