// Stand-in for the B4A runtime's TextViewWrapper (base of Label and the other text views): Text,
// TextColor, TextSize (sp), Gravity and Typeface of an android.widget.TextView.
package anywheresoftware.b4a.objects;

public class TextViewWrapper<T extends android.widget.TextView> extends ViewWrapper<T> {
    public String getText() {
        return getObject().getText().toString();
    }
    public void setText(CharSequence p0) {
        getObject().setText(p0);
    }
    public int getTextColor() {
        return getObject().getCurrentTextColor();
    }
    public void setTextColor(int p0) {
        getObject().setTextColor(p0);
    }
    public float getTextSize() {
        return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity;
    }
    public void setTextSize(float p0) {
        getObject().setTextSize(p0);
    }
    public int getGravity() {
        return getObject().getGravity();
    }
    public void setGravity(int p0) {
        getObject().setGravity(p0);
    }
    public android.graphics.Typeface getTypeface() {
        return getObject().getTypeface();
    }
    public void setTypeface(android.graphics.Typeface p0) {
        getObject().setTypeface(p0);
    }
}
