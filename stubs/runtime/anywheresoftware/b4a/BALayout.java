package anywheresoftware.b4a;

public class BALayout extends android.view.ViewGroup {
    public BALayout(android.content.Context p0) {
        super(p0);
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
    public static void setDeviceScale(float p0) {
        throw new UnsupportedOperationException("stub");
    }
}
