package anywheresoftware.b4a.sql;

public class SQL {
    public SQL() {
    }
    public void ExecNonQuery(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void ExecNonQuery2(String p0, anywheresoftware.b4a.objects.collections.List p1) {
        throw new UnsupportedOperationException("stub");
    }
    public android.database.Cursor ExecQuery(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public android.database.Cursor ExecQuery2(String p0, String[] p1) {
        throw new UnsupportedOperationException("stub");
    }
    public String ExecQuerySingleResult(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void Initialize(String p0, String p1, boolean p2) {
        throw new UnsupportedOperationException("stub");
    }
    public static class CursorWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.database.Cursor> {
        public CursorWrapper() {
        }
        public void Close() {
            throw new UnsupportedOperationException("stub");
        }
        public int GetInt(String p0) {
            throw new UnsupportedOperationException("stub");
        }
        public int getRowCount() {
            throw new UnsupportedOperationException("stub");
        }
        public String GetString(String p0) {
            throw new UnsupportedOperationException("stub");
        }
        public void setPosition(int p0) {
            throw new UnsupportedOperationException("stub");
        }
    }
    public static class ResultSetWrapper extends CursorWrapper {
        public ResultSetWrapper() {
        }
        public boolean NextRow() {
            throw new UnsupportedOperationException("stub");
        }
    }
}
