// Stand-in for the B4A KeyValueStore class: a SQLite file (dir, file) holding the table
// main(key TEXT PRIMARY KEY, value TEXT); every value is stored as its text.
// A missing key reads as "" (GetSimple) or -1 (GetNumber/GetLong): mod_settings takes a negative
// number as "not set" and puts its default in place.
package com.jalnevan.criticalmessenger;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class cls_kvs {
    private SQLiteDatabase db;

    public cls_kvs() {
    }

    private String read(String key) {
        try (Cursor c = db.rawQuery("SELECT value FROM main WHERE key = ?", new String[]{key})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public long _getlong(String p0) {
        String v = read(p0);
        if (v == null) return -1L;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(v.trim());
            } catch (NumberFormatException e2) {
                return -1L;
            }
        }
    }
    public int _getnumber(String p0) {
        return (int) _getlong(p0);
    }
    public String _getsimple(String p0) {
        String v = read(p0);
        return v == null ? "" : v;
    }
    public String _initialize(anywheresoftware.b4a.BA p0, String p1, String p2) {
        if (db != null) db.close();
        db = SQLiteDatabase.openDatabase(new java.io.File(p1, p2).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        db.execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value TEXT)");
        return "";
    }
    public String _putsimple(String p0, Object p1) {
        db.execSQL("INSERT OR REPLACE INTO main(key, value) VALUES (?, ?)",
                new Object[]{p0, p1 == null ? "" : String.valueOf(p1)});
        return "";
    }
}
