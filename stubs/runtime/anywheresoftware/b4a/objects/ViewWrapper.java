package anywheresoftware.b4a.objects;

public class ViewWrapper<T extends android.view.View> extends anywheresoftware.b4a.AbsObjectWrapper<T> {
    public static int lastId;
    public int getHeight() {
        throw new UnsupportedOperationException("stub");
    }
    public int getLeft() {
        throw new UnsupportedOperationException("stub");
    }
    public int getTop() {
        throw new UnsupportedOperationException("stub");
    }
    public boolean getVisible() {
        throw new UnsupportedOperationException("stub");
    }
    public int getWidth() {
        throw new UnsupportedOperationException("stub");
    }
    public void setBackground(android.graphics.drawable.Drawable p0) {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4a.objects.drawable.BitmapDrawable SetBackgroundImageNew(android.graphics.Bitmap p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void setColor(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void setHeight(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void setLeft(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void setTop(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void setVisible(boolean p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void setWidth(int p0) {
        throw new UnsupportedOperationException("stub");
    }
}
