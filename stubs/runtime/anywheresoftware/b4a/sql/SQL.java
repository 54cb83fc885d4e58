// Stand-in for the B4A SQL library: an android.database.sqlite.SQLiteDatabase opened from
// (dir, file); queries return plain Cursors that the code wraps in CursorWrapper/ResultSetWrapper.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQL {
    private SQLiteDatabase db;

    public SQL() {
    }
    public void ExecNonQuery(String p0) {
        db.execSQL(p0);
    }
    /** Runs the statement with the list's items bound as its parameters. */
    public void ExecNonQuery2(String p0, anywheresoftware.b4a.objects.collections.List p1) {
        Object[] args = p1 == null || p1.getObject() == null ? new Object[0] : p1.getObject().toArray();
        db.execSQL(p0, args);
    }
    public android.database.Cursor ExecQuery(String p0) {
        return db.rawQuery(p0, null);
    }
    public android.database.Cursor ExecQuery2(String p0, String[] p1) {
        return db.rawQuery(p0, p1);
    }
    /** First column of the first row, or null when there is no row. */
    public String ExecQuerySingleResult(String p0) {
        try (Cursor c = db.rawQuery(p0, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
    public void Initialize(String p0, String p1, boolean p2) {
        java.io.File f = new java.io.File(p0, p1);
        int flags = SQLiteDatabase.OPEN_READWRITE | (p2 ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
        db = SQLiteDatabase.openDatabase(f.getPath(), null, flags);
    }
    // Used by mod_dbutils (DBUtils) to insert a batch of rows in one transaction.
    public void BeginTransaction() {
        db.beginTransaction();
    }
    public void TransactionSuccessful() {
        db.setTransactionSuccessful();
    }
    public void EndTransaction() {
        db.endTransaction();
    }
    public static class CursorWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.database.Cursor> {
        public CursorWrapper() {
        }
        public void Close() {
            getObject().close();
        }
        public int GetInt(String p0) {
            Cursor c = getObject();
            return c.getInt(c.getColumnIndexOrThrow(p0));
        }
        public int getRowCount() {
            return getObject().getCount();
        }
        public String GetString(String p0) {
            Cursor c = getObject();
            return c.getString(c.getColumnIndexOrThrow(p0));
        }
        public void setPosition(int p0) {
            getObject().moveToPosition(p0);
        }
    }
    public static class ResultSetWrapper extends CursorWrapper {
        public ResultSetWrapper() {
        }
        /** Moves to the next row; false past the last one. */
        public boolean NextRow() {
            return getObject().moveToNext();
        }
    }
}
