package com.jalnevan.criticalmessenger;

public class sf {
    public static String _left(anywheresoftware.b4a.BA p0, String p1, int p2) {
        throw new UnsupportedOperationException("stub");
    }
    public static String _mid(anywheresoftware.b4a.BA p0, String p1, int p2, int p3) {
        throw new UnsupportedOperationException("stub");
    }
    public static String _pad(anywheresoftware.b4a.BA p0, String p1, String p2, int p3, boolean p4) {
        throw new UnsupportedOperationException("stub");
    }
    public static String _right(anywheresoftware.b4a.BA p0, String p1, int p2) {
        throw new UnsupportedOperationException("stub");
    }
}
