/*
 * Each query goes straight to the application context's PackageManager; an unknown package raises
 * NameNotFoundException and a null version name is returned as "".
 */
package anywheresoftware.b4a.phone;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

/**
 * Stand-in for the B4A Phone library's PackageManager wrapper: label, version code/name and the
 * installed package names, read from the application context's PackageManager.
 */
public class PackageManagerWrapper {
    public PackageManagerWrapper() {
    }
    private static PackageManager pm() {
        return BA.applicationContext.getPackageManager();
    }
    public String GetApplicationLabel(String p0) throws android.content.pm.PackageManager.NameNotFoundException {
        return String.valueOf(pm().getApplicationLabel(pm().getApplicationInfo(p0, 0)));
    }
    /** List of the installed packages' names. */
    public anywheresoftware.b4a.objects.collections.List GetInstalledPackages() {
        ArrayList<Object> names = new ArrayList<>();
        for (PackageInfo p : pm().getInstalledPackages(0))
            names.add(p.packageName);
        anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
        l.setObject(names);
        return l;
    }
    @SuppressWarnings("deprecation")
    public int GetVersionCode(String p0) throws android.content.pm.PackageManager.NameNotFoundException {
        return pm().getPackageInfo(p0, 0).versionCode;
    }
    public String GetVersionName(String p0) throws android.content.pm.PackageManager.NameNotFoundException {
        String v = pm().getPackageInfo(p0, 0).versionName;
        return v == null ? "" : v;
    }
}
