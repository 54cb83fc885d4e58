package anywheresoftware.b4a.objects;

public class TextViewWrapper<T extends android.widget.TextView> extends ViewWrapper<T> {
    public void setGravity(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void setText(CharSequence p0) {
        throw new UnsupportedOperationException("stub");
    }
}
