package anywheresoftware.b4a.objects;

public class RuntimePermissions {
    public RuntimePermissions() {
    }
    public boolean Check(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public String GetSafeDirDefaultExternal(String p0) {
        throw new UnsupportedOperationException("stub");
    }
}
