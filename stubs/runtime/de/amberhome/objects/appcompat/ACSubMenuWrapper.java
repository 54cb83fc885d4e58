// Stand-in for AHAppCompat's ACSubMenu: wraps an android.view.SubMenu (only constructed by the app).
package de.amberhome.objects.appcompat;

public class ACSubMenuWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.view.SubMenu> {
    public ACSubMenuWrapper() {
    }
}
