package anywheresoftware.b4a.objects.drawable;

public class ColorDrawable extends anywheresoftware.b4a.AbsObjectWrapper<android.graphics.drawable.Drawable> {
    public ColorDrawable() {
    }
    public void Initialize2(int p0, int p1, int p2, int p3) {
        throw new UnsupportedOperationException("stub");
    }
}
