// Stand-in for the B4A runtime's Application keyword: package name, label and version name of
// the running app (PackageManager of BA.applicationContext).
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;

public class B4AApplication {
    public static String getLabelName() throws android.content.pm.PackageManager.NameNotFoundException {
        android.content.pm.PackageManager pm = BA.applicationContext.getPackageManager();
        return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(getPackageName(), 0)));
    }
    public static String getPackageName() {
        return BA.applicationContext.getPackageName();
    }
    public static String getVersionName() throws android.content.pm.PackageManager.NameNotFoundException {
        return BA.applicationContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    }
}
