// Stand-in for AHAppCompat's ACMenu: wraps an android.view.Menu; Add/Add2(itemId, order, title,
// icon) add an item in group 0 and return it.
package de.amberhome.objects.appcompat;

import android.view.MenuItem;

public class ACMenuWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.view.Menu> {
    public ACMenuWrapper(android.view.Menu p0) {
        setObject(p0);
    }
    public ACMenuItemWrapper Add(int p0, int p1, CharSequence p2, android.graphics.Bitmap p3) {
        return Add2(p0, p1, p2, p3 == null ? null : new android.graphics.drawable.BitmapDrawable(anywheresoftware.b4a.BA.applicationContext.getResources(), p3));
    }
    public ACMenuItemWrapper Add2(int p0, int p1, CharSequence p2, android.graphics.drawable.Drawable p3) {
        MenuItem mi = getObject().add(0, p0, p1, p2);
        if (p3 != null)
            mi.setIcon(p3);
        ACMenuItemWrapper w = new ACMenuItemWrapper();
        w.setObject(mi);
        return w;
    }
    public void Clear() {
        getObject().clear();
    }
    public int getSize() {
        return getObject().size();
    }
}
