package anywheresoftware.b4a;

/** Stand-in for the B4A runtime: a library object that wraps an Android or Java object. */
public interface ObjectWrapper<T> {
    T getObject();
    void setObject(T object);
}
