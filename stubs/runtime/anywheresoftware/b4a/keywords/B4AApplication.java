package anywheresoftware.b4a.keywords;

public class B4AApplication {
    public static String getLabelName() throws android.content.pm.PackageManager.NameNotFoundException {
        throw new UnsupportedOperationException("stub");
    }
    public static String getPackageName() {
        throw new UnsupportedOperationException("stub");
    }
    public static String getVersionName() throws android.content.pm.PackageManager.NameNotFoundException {
        throw new UnsupportedOperationException("stub");
    }
}
