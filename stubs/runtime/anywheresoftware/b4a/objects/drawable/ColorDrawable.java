// Stand-in for the B4A runtime's ColorDrawable: a GradientDrawable with colour, corner radius and
// border.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.GradientDrawable;

public class ColorDrawable extends anywheresoftware.b4a.AbsObjectWrapper<android.graphics.drawable.Drawable> {
    public ColorDrawable() {
    }
    public void Initialize(int color, int cornerRadius) {
        Initialize2(color, cornerRadius, 0, 0);
    }
    /** (color, cornerRadius px, borderWidth px, borderColor). */
    public void Initialize2(int p0, int p1, int p2, int p3) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(p0);
        d.setCornerRadius(p1);
        if (p2 > 0)
            d.setStroke(p2, p3);
        setObject(d);
    }
}
