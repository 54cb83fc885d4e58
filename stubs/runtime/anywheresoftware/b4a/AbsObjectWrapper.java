package anywheresoftware.b4a;

public class AbsObjectWrapper<T> implements ObjectWrapper<T> {
    public static anywheresoftware.b4a.ObjectWrapper ConvertToWrapper(anywheresoftware.b4a.ObjectWrapper p0, Object p1) {
        throw new UnsupportedOperationException("stub");
    }
    public boolean equals(Object p0) {
        throw new UnsupportedOperationException("stub");
    }
    public T getObject() {
        throw new UnsupportedOperationException("stub");
    }
    public boolean IsInitialized() {
        throw new UnsupportedOperationException("stub");
    }
    public void setObject(T p0) {
        throw new UnsupportedOperationException("stub");
    }
}
