package anywheresoftware.b4a.objects;

public class IntentWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.content.Intent> {
    public IntentWrapper() {
    }
    public static final String ACTION_VIEW = "android.intent.action.VIEW";
    public void AddCategory(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public String getAction() {
        throw new UnsupportedOperationException("stub");
    }
    public Object GetExtra(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public int getFlags() {
        throw new UnsupportedOperationException("stub");
    }
    public boolean HasExtra(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void Initialize(String p0, String p1) {
        throw new UnsupportedOperationException("stub");
    }
    public void PutExtra(String p0, Object p1) {
        throw new UnsupportedOperationException("stub");
    }
    public void SetComponent(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void setFlags(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void SetType(String p0) {
        throw new UnsupportedOperationException("stub");
    }
}
