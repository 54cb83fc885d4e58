package b4a.example;

public class dateutils {
    public static long _setdateandtime(anywheresoftware.b4a.BA p0, int p1, int p2, int p3, int p4, int p5, int p6) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
}
