package anywheresoftware.b4a.objects;

public class ServiceHelper {
    public ServiceHelper(android.app.Service p0) {
    }
    public int AutomaticForegroundMode;
    public android.app.Notification AutomaticForegroundNotification;
    public static void init() {
        throw new UnsupportedOperationException("stub");
    }
    public void StartForeground(int p0, android.app.Notification p1) throws IllegalArgumentException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
        throw new UnsupportedOperationException("stub");
    }
    public void StopAutomaticForeground() {
        throw new UnsupportedOperationException("stub");
    }
    public void StopForeground(int p0) throws IllegalArgumentException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
        throw new UnsupportedOperationException("stub");
    }
    public static class StarterHelper {
        public static void addWaitForLayout(Runnable p0) {
            throw new UnsupportedOperationException("stub");
        }
        public static anywheresoftware.b4a.objects.IntentWrapper handleStartIntent(android.content.Intent p0, anywheresoftware.b4a.objects.ServiceHelper p1, anywheresoftware.b4a.BA p2) {
            throw new UnsupportedOperationException("stub");
        }
        public static boolean onStartCommand(anywheresoftware.b4a.BA p0, Runnable p1) {
            throw new UnsupportedOperationException("stub");
        }
        public static void removeWaitForLayout() {
            throw new UnsupportedOperationException("stub");
        }
        public static boolean runWaitForLayouts() {
            throw new UnsupportedOperationException("stub");
        }
        public static boolean startFromActivity(android.app.Activity p0, anywheresoftware.b4a.BA p1, Runnable p2, boolean p3) {
            throw new UnsupportedOperationException("stub");
        }
        public static boolean startFromServiceCreate(anywheresoftware.b4a.BA p0, boolean p1) {
            throw new UnsupportedOperationException("stub");
        }
        public static void startServiceFromReceiver(android.content.Context p0, android.content.Intent p1, boolean p2, Class<?> p3) {
            throw new UnsupportedOperationException("stub");
        }
    }
}
