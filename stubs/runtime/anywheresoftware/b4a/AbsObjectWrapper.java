// Stand-in for the B4A runtime's AbsObjectWrapper: base of the library wrappers, holding the
// wrapped object (null = not initialized); equals compares the wrapped objects.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> implements ObjectWrapper<T> {
    private T object;

    @SuppressWarnings("unchecked")
    public static anywheresoftware.b4a.ObjectWrapper ConvertToWrapper(anywheresoftware.b4a.ObjectWrapper p0, Object p1) {
        p0.setObject(p1);
        return p0;
    }
    public boolean equals(Object p0) {
        Object other = p0 instanceof ObjectWrapper ? ((ObjectWrapper<?>) p0).getObject() : p0;
        return object == null ? other == null : object.equals(other);
    }
    public int hashCode() {
        return object == null ? 0 : object.hashCode();
    }
    public String toString() {
        return String.valueOf(object);
    }
    public T getObject() {
        return object;
    }
    public boolean IsInitialized() {
        return object != null;
    }
    public void setObject(T p0) {
        object = p0;
    }
}
