package anywheresoftware.b4a.objects;

public class B4AException extends anywheresoftware.b4a.AbsObjectWrapper<Exception> {
    public String getMessage() {
        throw new UnsupportedOperationException("stub");
    }
}
