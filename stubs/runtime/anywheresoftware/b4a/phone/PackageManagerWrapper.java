package anywheresoftware.b4a.phone;

public class PackageManagerWrapper {
    public PackageManagerWrapper() {
    }
    public String GetApplicationLabel(String p0) throws android.content.pm.PackageManager.NameNotFoundException {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4a.objects.collections.List GetInstalledPackages() {
        throw new UnsupportedOperationException("stub");
    }
    public int GetVersionCode(String p0) throws android.content.pm.PackageManager.NameNotFoundException {
        throw new UnsupportedOperationException("stub");
    }
    public String GetVersionName(String p0) throws android.content.pm.PackageManager.NameNotFoundException {
        throw new UnsupportedOperationException("stub");
    }
}
