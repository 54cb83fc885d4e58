package com.jalnevan.criticalmessenger;

public class mod_dbutils {
    public static final String _db_integer = "INTEGER";
    public static final String _db_text = "TEXT";
    public static String _createtable(anywheresoftware.b4a.BA p0, anywheresoftware.b4a.sql.SQL p1, String p2, anywheresoftware.b4a.objects.collections.Map p3, String p4) {
        throw new UnsupportedOperationException("stub");
    }
    public static anywheresoftware.b4a.objects.collections.List _executememorytable(anywheresoftware.b4a.BA p0, anywheresoftware.b4a.sql.SQL p1, String p2, String[] p3, int p4) {
        throw new UnsupportedOperationException("stub");
    }
    public static String _insertmaps(anywheresoftware.b4a.BA p0, anywheresoftware.b4a.sql.SQL p1, String p2, anywheresoftware.b4a.objects.collections.List p3) {
        throw new UnsupportedOperationException("stub");
    }
    public static boolean _tableexist(anywheresoftware.b4a.BA p0, anywheresoftware.b4a.sql.SQL p1, String p2) {
        throw new UnsupportedOperationException("stub");
    }
    public static String _updaterecord2(anywheresoftware.b4a.BA p0, anywheresoftware.b4a.sql.SQL p1, String p2, anywheresoftware.b4a.objects.collections.Map p3, anywheresoftware.b4a.objects.collections.Map p4) {
        throw new UnsupportedOperationException("stub");
    }
}
