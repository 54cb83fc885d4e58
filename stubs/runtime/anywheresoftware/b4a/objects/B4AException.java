// Stand-in for the B4A runtime's LastException object: wraps the exception stored with
// BA.setLastException; Message is the exception's toString() (class name and message).
package anywheresoftware.b4a.objects;

public class B4AException extends anywheresoftware.b4a.AbsObjectWrapper<Exception> {
    public String getMessage() {
        Exception e = getObject();
        return e == null ? "" : e.toString();
    }
}
