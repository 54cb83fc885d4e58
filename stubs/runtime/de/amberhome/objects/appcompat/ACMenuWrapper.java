package de.amberhome.objects.appcompat;

public class ACMenuWrapper {
    public ACMenuWrapper(android.view.Menu p0) {
    }
    public de.amberhome.objects.appcompat.ACMenuItemWrapper Add(int p0, int p1, CharSequence p2, android.graphics.Bitmap p3) {
        throw new UnsupportedOperationException("stub");
    }
    public de.amberhome.objects.appcompat.ACMenuItemWrapper Add2(int p0, int p1, CharSequence p2, android.graphics.drawable.Drawable p3) {
        throw new UnsupportedOperationException("stub");
    }
    public void Clear() {
        throw new UnsupportedOperationException("stub");
    }
}
