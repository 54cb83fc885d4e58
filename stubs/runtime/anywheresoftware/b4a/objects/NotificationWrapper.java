package anywheresoftware.b4a.objects;

public class NotificationWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.app.Notification> {
    public NotificationWrapper() {
    }
    public void Cancel(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void Initialize() {
        throw new UnsupportedOperationException("stub");
    }
    public void Notify(int p0) {
        throw new UnsupportedOperationException("stub");
    }
}
