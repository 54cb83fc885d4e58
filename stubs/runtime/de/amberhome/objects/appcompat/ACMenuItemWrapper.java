// Stand-in for AHAppCompat's ACMenuItem: wraps an android.view.MenuItem.
package de.amberhome.objects.appcompat;

public class ACMenuItemWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.view.MenuItem> {
    public ACMenuItemWrapper() {
    }
    public static final int SHOW_AS_ACTION_ALWAYS = 2;
    public int getId() {
        return getObject().getItemId();
    }
    public CharSequence getTitle() {
        return getObject().getTitle();
    }
    public void setShowAsAction(int p0) {
        getObject().setShowAsAction(p0);
    }
}
