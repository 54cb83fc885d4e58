package b4a.example3;

public class customlistview {
    public customlistview() {
    }
    public anywheresoftware.b4a.objects.B4XViewWrapper _sv;
    public String _add(anywheresoftware.b4a.objects.B4XViewWrapper p0, Object p1) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public String _clear() throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public int _getsize() throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public Object _getvalue(int p0) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public String _insertat(int p0, anywheresoftware.b4a.objects.B4XViewWrapper p1, Object p2) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public String _jumptoitem(int p0) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public String _removeat(int p0) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public String _replaceat(int p0, anywheresoftware.b4a.objects.B4XViewWrapper p1, int p2, Object p3) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
}
