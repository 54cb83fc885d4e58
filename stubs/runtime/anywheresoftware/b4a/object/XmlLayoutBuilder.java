package anywheresoftware.b4a.object;

public class XmlLayoutBuilder {
    public XmlLayoutBuilder() {
    }
    public android.graphics.drawable.Drawable GetDrawable(String p0) {
        throw new UnsupportedOperationException("stub");
    }
}
