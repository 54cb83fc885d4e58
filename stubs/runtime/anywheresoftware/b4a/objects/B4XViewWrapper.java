package anywheresoftware.b4a.objects;

public class B4XViewWrapper extends anywheresoftware.b4a.AbsObjectWrapper<Object> {
    public B4XViewWrapper() {
    }
    public int getHeight() {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4a.objects.B4XViewWrapper GetView(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void LoadLayout(String p0, anywheresoftware.b4a.BA p1) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public void setColor(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void SetLayoutAnimated(int p0, int p1, int p2, int p3, int p4) {
        throw new UnsupportedOperationException("stub");
    }
    public static class XUI {
        public XUI() {
        }
        public static anywheresoftware.b4a.objects.B4XViewWrapper CreatePanel(anywheresoftware.b4a.BA p0, String p1) {
            throw new UnsupportedOperationException("stub");
        }
    }
}
