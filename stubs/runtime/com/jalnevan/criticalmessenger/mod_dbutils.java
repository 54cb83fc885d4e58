// Stand-in for the B4X DBUtils code module (static subs, BA first): builds the SQL from Maps with
// every table and column name double-quoted (cm_page has a column named "from") and every value
// bound as a parameter.
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class mod_dbutils {
    public static final String _db_integer = "INTEGER";
    public static final String _db_text = "TEXT";

    private static String q(Object name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    @SuppressWarnings("unchecked")
    private static java.util.Map<Object, Object> raw(Object m) {
        if (m instanceof ObjectWrapper) m = ((ObjectWrapper<?>) m).getObject();
        return (java.util.Map<Object, Object>) m;
    }

    /** CREATE TABLE IF NOT EXISTS table (field type, ...); primaryKey "" for none. */
    public static String _createtable(BA p0, SQL p1, String p2, Map p3, String p4) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(p2)).append(" (");
        boolean first = true;
        for (java.util.Map.Entry<Object, Object> e : p3.getObject().entrySet()) {
            if (!first) sb.append(", ");
            first = false;
            sb.append(q(e.getKey())).append(' ').append(e.getValue());
            if (String.valueOf(e.getKey()).equalsIgnoreCase(p4)) sb.append(" PRIMARY KEY");
        }
        p1.ExecNonQuery(sb.append(')').toString());
        return "";
    }
    /** Runs the query and returns its rows as String[] (one entry per column); limit 0 = all rows. */
    public static List _executememorytable(BA p0, SQL p1, String p2, String[] p3, int p4) {
        List rows = new List();
        rows.Initialize();
        try (android.database.Cursor c = p1.ExecQuery2(p2, p3)) {
            int cols = c.getColumnCount();
            while (c.moveToNext() && (p4 <= 0 || rows.getSize() < p4)) {
                String[] row = new String[cols];
                for (int i = 0; i < cols; i++) row[i] = c.getString(i);
                rows.Add(row);
            }
        }
        return rows;
    }
    /** Inserts each Map of the list as a row (keys = columns), all in one transaction. */
    public static String _insertmaps(BA p0, SQL p1, String p2, List p3) {
        p1.BeginTransaction();
        try {
            for (int i = 0; i < p3.getSize(); i++) {
                java.util.Map<Object, Object> m = raw(p3.Get(i));
                StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
                List args = new List();
                args.Initialize();
                for (java.util.Map.Entry<Object, Object> e : m.entrySet()) {
                    if (args.getSize() > 0) {
                        cols.append(", ");
                        marks.append(", ");
                    }
                    cols.append(q(e.getKey()));
                    marks.append('?');
                    args.Add(e.getValue());
                }
                p1.ExecNonQuery2("INSERT INTO " + q(p2) + " (" + cols + ") VALUES (" + marks + ")", args);
            }
            p1.TransactionSuccessful();
        } finally {
            p1.EndTransaction();
        }
        return "";
    }
    public static boolean _tableexist(BA p0, SQL p1, String p2) {
        try (android.database.Cursor c = p1.ExecQuery2(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE", new String[]{p2})) {
            return c.getCount() > 0;
        }
    }
    /** UPDATE table SET "a" = ?, ... WHERE "k" = ? AND ... (fields p3, where p4). */
    public static String _updaterecord2(BA p0, SQL p1, String p2, Map p3, Map p4) {
        StringBuilder sb = new StringBuilder("UPDATE ").append(q(p2)).append(" SET ");
        List args = new List();
        args.Initialize();
        for (java.util.Map.Entry<Object, Object> e : p3.getObject().entrySet()) {
            if (args.getSize() > 0) sb.append(", ");
            sb.append(q(e.getKey())).append(" = ?");
            args.Add(e.getValue());
        }
        boolean first = true;
        for (java.util.Map.Entry<Object, Object> e : p4.getObject().entrySet()) {
            sb.append(first ? " WHERE " : " AND ").append(q(e.getKey())).append(" = ?");
            first = false;
            args.Add(e.getValue());
        }
        p1.ExecNonQuery2(sb.toString(), args);
        return "";
    }
}
