// Stand-in for the B4A runtime's BALayout: the activity's root view, an absolute layout. Children
// are placed at their MarginLayoutParams leftMargin/topMargin with their width/height in px
// (FrameLayout with the default top-left gravity does exactly that).
package anywheresoftware.b4a;

public class BALayout extends android.widget.FrameLayout {
    private static float deviceScale = 1f;

    public BALayout(android.content.Context p0) {
        super(p0);
    }
    public static void setDeviceScale(float p0) {
        deviceScale = p0;
    }
    public static float getDeviceScale() {
        return deviceScale;
    }
}
