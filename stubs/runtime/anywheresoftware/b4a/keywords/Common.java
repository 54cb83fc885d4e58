package anywheresoftware.b4a.keywords;

public class Common {
    public static anywheresoftware.b4a.keywords.B4AApplication Application;
    public static anywheresoftware.b4a.keywords.Bit Bit;
    public static anywheresoftware.b4a.keywords.constants.Colors Colors;
    public static anywheresoftware.b4a.keywords.DateTime DateTime;
    public static float Density;
    public static final boolean False = false;
    public static anywheresoftware.b4a.objects.streams.File File;
    public static anywheresoftware.b4a.keywords.constants.Gravity Gravity;
    public static Object Null;
    public static anywheresoftware.b4a.keywords.Regex Regex;
    public static final boolean True = true;
    public static anywheresoftware.b4a.objects.collections.List ArrayToList(Object[] p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static String BytesToString(byte[] p0, int p1, int p2, String p3) throws java.io.UnsupportedEncodingException {
        throw new UnsupportedOperationException("stub");
    }
    public static void CallSubDelayed(anywheresoftware.b4a.BA p0, Object p1, String p2) {
        throw new UnsupportedOperationException("stub");
    }
    public static void CallSubDelayed2(anywheresoftware.b4a.BA p0, Object p1, String p2, Object p3) {
        throw new UnsupportedOperationException("stub");
    }
    public static void CallSubDelayed3(anywheresoftware.b4a.BA p0, Object p1, String p2, Object p3, Object p4) {
        throw new UnsupportedOperationException("stub");
    }
    public static Object CallSubNew(anywheresoftware.b4a.BA p0, Object p1, String p2) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public static Object CallSubNew2(anywheresoftware.b4a.BA p0, Object p1, String p2, Object p3) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public static Object CallSubNew3(anywheresoftware.b4a.BA p0, Object p1, String p2, Object p3, Object p4) throws Exception {
        throw new UnsupportedOperationException("stub");
    }
    public static void CancelScheduledService(anywheresoftware.b4a.BA p0, Object p1) throws ClassNotFoundException {
        throw new UnsupportedOperationException("stub");
    }
    public static char Chr(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static int DipToCurrent(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static void ExitApplication() {
        throw new UnsupportedOperationException("stub");
    }
    public static anywheresoftware.b4a.keywords.LayoutValues GetDeviceLayoutValues(anywheresoftware.b4a.BA p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static boolean IsPaused(anywheresoftware.b4a.BA p0, Object p1) throws ClassNotFoundException, IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException {
        throw new UnsupportedOperationException("stub");
    }
    public static anywheresoftware.b4a.objects.B4AException LastException(anywheresoftware.b4a.BA p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper LoadBitmap(String p0, String p1) throws java.io.IOException {
        throw new UnsupportedOperationException("stub");
    }
    public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper LoadBitmapResize(String p0, String p1, int p2, int p3, boolean p4) throws java.io.IOException {
        throw new UnsupportedOperationException("stub");
    }
    public static void LogImpl(String p0, String p1, int p2) {
        throw new UnsupportedOperationException("stub");
    }
    public static boolean Not(boolean p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static int PerXToCurrent(float p0, anywheresoftware.b4a.BA p1) {
        throw new UnsupportedOperationException("stub");
    }
    public static void ProgressDialogHide() {
        throw new UnsupportedOperationException("stub");
    }
    public static void ProgressDialogShow2(anywheresoftware.b4a.BA p0, CharSequence p1, boolean p2) {
        throw new UnsupportedOperationException("stub");
    }
    public static void ReturnFromResumableSub(anywheresoftware.b4a.BA.ResumableSub p0, Object p1) {
        throw new UnsupportedOperationException("stub");
    }
    public static void Sleep(anywheresoftware.b4a.BA p0, anywheresoftware.b4a.BA.ResumableSub p1, int p2) {
        throw new UnsupportedOperationException("stub");
    }
    public static String SmartStringFormatter(String p0, Object p1) {
        throw new UnsupportedOperationException("stub");
    }
    public static void StartActivity(anywheresoftware.b4a.BA p0, Object p1) throws ClassNotFoundException {
        throw new UnsupportedOperationException("stub");
    }
    public static void StartReceiverAt(anywheresoftware.b4a.BA p0, Object p1, long p2, boolean p3) throws ClassNotFoundException {
        throw new UnsupportedOperationException("stub");
    }
    public static void StartService(anywheresoftware.b4a.BA p0, Object p1) throws ClassNotFoundException {
        throw new UnsupportedOperationException("stub");
    }
    public static void StartServiceAt(anywheresoftware.b4a.BA p0, Object p1, long p2, boolean p3) throws ClassNotFoundException {
        throw new UnsupportedOperationException("stub");
    }
    public static void StopService(anywheresoftware.b4a.BA p0, Object p1) throws ClassNotFoundException {
        throw new UnsupportedOperationException("stub");
    }
    public static void ToastMessageShow(CharSequence p0, boolean p1) {
        throw new UnsupportedOperationException("stub");
    }
    public static void WaitFor(String p0, anywheresoftware.b4a.BA p1, anywheresoftware.b4a.BA.ResumableSub p2, Object p3) {
        throw new UnsupportedOperationException("stub");
    }
    public static class ResumableSubWrapper extends anywheresoftware.b4a.AbsObjectWrapper<anywheresoftware.b4a.BA.ResumableSub> {
        public ResumableSubWrapper() {
        }
    }
}
