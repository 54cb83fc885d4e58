package anywheresoftware.b4a.objects;

public class ActivityWrapper extends ViewWrapper<anywheresoftware.b4a.BALayout> {
    public ActivityWrapper(anywheresoftware.b4a.BA p0, String p1) {
    }
    public void Finish() {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4a.objects.IntentWrapper GetStartingIntent() {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4a.keywords.LayoutValues LoadLayout(String p0, anywheresoftware.b4a.BA p1) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public void reinitializeForShell(anywheresoftware.b4a.BA p0, String p1) {
        throw new UnsupportedOperationException("stub");
    }
    public void RemoveAllViews() {
        throw new UnsupportedOperationException("stub");
    }
}
