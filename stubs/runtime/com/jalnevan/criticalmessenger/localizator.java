// Stand-in for the B4A Localizator class: copies the strings database (assets/strings.db, table
// strings(key TEXT, lang TEXT, value TEXT)) from the assets to File.DirInternal, since SQLite
// cannot open an asset, and looks keys up for the device language, then English, else the key.
package com.jalnevan.criticalmessenger;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.objects.streams.File;

public class localizator {
    private SQLiteDatabase db;

    public localizator() {
    }
    public String _initialize(anywheresoftware.b4a.BA p0, String p1, String p2) {
        if (db != null) db.close();
        String dir = p1;
        try {
            if (File.getDirAssets().equals(p1)) {
                dir = File.getDirInternal();
                File.Copy(p1, p2, dir, p2);
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, p2).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        return "";
    }
    public String _localize(String p0) {
        String lang = java.util.Locale.getDefault().getLanguage();
        String v = lookup(p0, lang);
        if (v == null && !"en".equals(lang)) v = lookup(p0, "en");
        return v == null ? p0 : v;
    }
    private String lookup(String key, String lang) {
        if (db == null) return null;
        try (Cursor c = db.rawQuery("SELECT value FROM strings WHERE key = ? AND lang = ?", new String[]{key, lang})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
