package anywheresoftware.b4a.objects.drawable;

/** Stand-in for the B4A runtime's Canvas wrapper: only its Bitmap wrapper is used. */
public class CanvasWrapper {
    public static class BitmapWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.graphics.Bitmap> {
    }
}
