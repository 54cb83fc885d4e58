package anywheresoftware.b4a.objects.drawable;

/** Stand-in for the B4A runtime's BitmapDrawable wrapper (returned by ViewWrapper.SetBackgroundImageNew). */
public class BitmapDrawable extends anywheresoftware.b4a.AbsObjectWrapper<android.graphics.drawable.BitmapDrawable> {
}
