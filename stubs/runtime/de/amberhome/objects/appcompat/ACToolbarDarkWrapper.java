package de.amberhome.objects.appcompat;

public class ACToolbarDarkWrapper extends anywheresoftware.b4a.objects.ViewWrapper<android.widget.Toolbar> {
    public ACToolbarDarkWrapper() {
    }
    public de.amberhome.objects.appcompat.ACMenuWrapper getMenu() {
        throw new UnsupportedOperationException("stub");
    }
    public void InitMenuListener() {
        throw new UnsupportedOperationException("stub");
    }
    public void setSubTitle(CharSequence p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void setTitle(CharSequence p0) {
        throw new UnsupportedOperationException("stub");
    }
}
