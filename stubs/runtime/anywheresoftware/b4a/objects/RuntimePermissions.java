package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;

/**
 * Stand-in for the B4A RuntimePermissions library: Check(permission) asks the application context
 * (checkSelfPermission); GetSafeDirDefaultExternal(subFolder) is the app-specific external files
 * dir (no permission needed), created if missing, falling back to the internal files dir.
 * CheckAndRequest(ba, permission) asks the activity of ba for a permission not yet granted; the
 * answer arrives as Activity_PermissionResult(permission, result) (at once when already granted).
 */
public class RuntimePermissions {
    public RuntimePermissions() {
    }
    public boolean Check(String p0) {
        return BA.applicationContext.checkSelfPermission(p0) == PackageManager.PERMISSION_GRANTED;
    }
    public void CheckAndRequest(BA ba, String permission) {
        BA pba = ba.processBA != null ? ba.processBA : ba;
        if (Check(permission))
            pba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] {permission, true});
        else
            (ba.activity != null ? ba.activity : pba.sharedProcessBA.activityBA.get().activity)
                    .requestPermissions(new String[] {permission}, 1);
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
