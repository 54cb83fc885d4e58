package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;

/**
 * Stand-in for the B4A RuntimePermissions library: Check(permission) asks the application context
 * (checkSelfPermission); GetSafeDirDefaultExternal(subFolder) is the app-specific external files
 * dir (no permission needed), created if missing, falling back to the internal files dir.
 */
public class RuntimePermissions {
    public RuntimePermissions() {
    }
    public boolean Check(String p0) {
        return BA.applicationContext.checkSelfPermission(p0) == PackageManager.PERMISSION_GRANTED;
    }
    public String GetSafeDirDefaultExternal(String p0) {
        Context c = BA.applicationContext;
        java.io.File dir = c.getExternalFilesDir(null);
        if (dir == null)
            dir = c.getFilesDir();
        if (p0 != null && !p0.isEmpty())
            dir = new java.io.File(dir, p0);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
