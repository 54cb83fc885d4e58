package anywheresoftware.b4a;

public class BA {
    public BA(android.content.Context p0, anywheresoftware.b4a.BALayout p1, anywheresoftware.b4a.BA p2, anywheresoftware.b4a.BA.SharedProcessBA.ModuleType p3, String p4) {
    }
    public BA(android.content.Context p0, anywheresoftware.b4a.BALayout p1, anywheresoftware.b4a.BA p2, String p3, String p4) {
    }
    public BA(anywheresoftware.b4a.BA p0, Object p1, java.util.HashMap<String,java.lang.reflect.Method> p2, String p3) {
    }
    public android.app.Activity activity;
    public static android.app.Application applicationContext;
    public static java.util.Locale cul;
    public static android.os.Handler handler;
    public java.util.HashMap<String,java.lang.reflect.Method> htSubs;
    public anywheresoftware.b4a.BA processBA;
    public static ThreadLocal<Object> senderHolder;
    public android.app.Service service;
    public anywheresoftware.b4a.BA.SharedProcessBA sharedProcessBA;
    public static boolean isShellModeRuntimeCheck(anywheresoftware.b4a.BA p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void loadHtSubs(Class<?> p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static void LogInfo(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static String NumberToString(double p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static String NumberToString(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static String NumberToString(long p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static boolean ObjectToBoolean(Object p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static CharSequence ObjectToCharSequence(Object p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static double ObjectToNumber(Object p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static String ObjectToString(Object p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void onActivityResult(int p0, int p1, android.content.Intent p2) {
        throw new UnsupportedOperationException("stub");
    }
    public Object raiseEvent(Object p0, String p1, Object... p2) {
        throw new UnsupportedOperationException("stub");
    }
    public Object raiseEvent2(Object p0, boolean p1, String p2, boolean p3, Object... p4) {
        throw new UnsupportedOperationException("stub");
    }
    public Object raiseEventFromDifferentThread(Object p0, Object p1, int p2, String p3, boolean p4, Object[] p5) {
        throw new UnsupportedOperationException("stub");
    }
    public void raiseEventFromUI(Object p0, String p1, Object... p2) {
        throw new UnsupportedOperationException("stub");
    }
    public boolean runHook(String p0, Object p1, Object[] p2) {
        throw new UnsupportedOperationException("stub");
    }
    public void setActivityPaused(boolean p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void setLastException(Exception p0) {
        throw new UnsupportedOperationException("stub");
    }
    public boolean subExists(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static int switchObjectToInt(Object p0, Object... p1) {
        throw new UnsupportedOperationException("stub");
    }
    public static String TypeToString(Object p0, boolean p1) {
        throw new UnsupportedOperationException("stub");
    }
    public static interface IterableList {
        public abstract Object Get(int p0);
        public abstract int getSize();
    }
    public static abstract class ResumableSub {
        public ResumableSub() {
        }
        public int catchState;
        public int state;
        public abstract void resume(anywheresoftware.b4a.BA p0, Object[] p1) throws Exception;
    }
    public static class SharedProcessBA {
        public java.lang.ref.WeakReference<anywheresoftware.b4a.BA> activityBA;
        public static enum ModuleType {
            RECEIVER;
        }
    }
    public static interface SubDelegator {
        public static final Object SubNotFound = new Object();
        public abstract Object callSub(String p0, Object p1, Object[] p2) throws Exception;
    }
}
