package anywheresoftware.b4j.object;

public class JavaObject extends anywheresoftware.b4a.AbsObjectWrapper<Object> {
    public JavaObject() {
    }
    public Object CreateEvent(anywheresoftware.b4a.BA p0, String p1, String p2, Object p3) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public Object GetField(String p0) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4j.object.JavaObject GetFieldJO(String p0) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4j.object.JavaObject InitializeContext(anywheresoftware.b4a.BA p0) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4j.object.JavaObject InitializeNewInstance(String p0, Object[] p1) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4j.object.JavaObject InitializeStatic(String p0) throws ClassNotFoundException {
        throw new UnsupportedOperationException("stub");
    }
    public Object RunMethod(String p0, Object[] p1) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4j.object.JavaObject RunMethodJO(String p0, Object[] p1) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
}
