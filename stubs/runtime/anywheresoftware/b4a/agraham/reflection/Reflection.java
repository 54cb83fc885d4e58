package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
    public Reflection() {
    }
    public Object Target;
    public android.app.Activity GetActivity(anywheresoftware.b4a.BA p0) {
        throw new UnsupportedOperationException("stub");
    }
    public android.content.Context GetContext(anywheresoftware.b4a.BA p0) {
        throw new UnsupportedOperationException("stub");
    }
    public Object GetField(String p0) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public Object RunMethod(String p0) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public Object RunMethod2(String p0, String p1, String p2) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public Object RunStaticMethod(String p0, String p1, Object[] p2, String[] p3) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public void SetField2(String p0, Object p1) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
}
