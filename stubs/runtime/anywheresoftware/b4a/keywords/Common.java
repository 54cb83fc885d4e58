// Stand-in for the B4A runtime's Common (the B4A keywords). Components given to the module
// keywords are a module Class (getObject()), a module name, an Intent(Wrapper) or a class
// instance. CallSubDelayed posts to the main looper; a service that is not running is started and
// the call runs after its Service_Start (queued in BA, flushed by ServiceHelper.StarterHelper); a
// paused activity gets the call when it resumes. CallSubNew calls at once ("" if the target is
// paused / not running). WaitFor/Sleep/ReturnFromResumableSub resume BA.ResumableSubs on the main
// looper (a Sleep ending while its module is paused waits for the module to run again). Service/activity starts and stops go through HostGlue (Robolectric glue).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;

public class Common {
    public static anywheresoftware.b4a.keywords.B4AApplication Application = new B4AApplication();
    public static anywheresoftware.b4a.keywords.Bit Bit = new Bit();
    public static anywheresoftware.b4a.keywords.constants.Colors Colors = new anywheresoftware.b4a.keywords.constants.Colors();
    public static anywheresoftware.b4a.keywords.DateTime DateTime = new DateTime();
    /**
     * Fixed at 1 in this stub, unlike B4A, where Density is the device's display scale (2 on a 320
     * dpi screen, for example), so DipToCurrent here returns its argument unchanged.
     */
    public static float Density = 1f;
    public static final boolean False = false;
    public static anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static anywheresoftware.b4a.keywords.constants.Gravity Gravity = new anywheresoftware.b4a.keywords.constants.Gravity();
    public static Object Null = null;
    public static anywheresoftware.b4a.keywords.Regex Regex = new Regex();
    public static final boolean True = true;

    private static ProgressDialog progressDialog;

    // ---- module helpers ----

    private static Class<?> toClass(Object component) {
        if (component instanceof Class)
            return (Class<?>) component;
        if (component instanceof String) {
            String s = (String) component;
            try {
                return Class.forName(s.contains(".") ? s : BA.applicationContext.getPackageName() + "." + s.toLowerCase(BA.cul));
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    /** The static processBA of a module class (null if not created yet). */
    public static BA moduleBA(Class<?> cls) {
        try {
            Field f = cls.getDeclaredField("processBA");
            f.setAccessible(true);
            return (BA) f.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static Context ctx(BA ba) {
        return ba != null && ba.context != null ? ba.context : BA.applicationContext;
    }

    private static Activity activityOf(BA ba) {
        if (ba == null)
            return null;
        if (ba.activity != null)
            return ba.activity;
        BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    private static Intent toIntent(Context c, Object component) throws ClassNotFoundException {
        if (component instanceof ObjectWrapper)
            component = ((ObjectWrapper<?>) component).getObject();
        if (component instanceof Intent)
            return (Intent) component;
        Class<?> cls = toClass(component);
        if (cls == null)
            throw new ClassNotFoundException(String.valueOf(component));
        return new Intent(c, cls);
    }

    // ---- CallSub ----

    public static void CallSubDelayed(anywheresoftware.b4a.BA p0, Object p1, String p2) {
        callSubDelayed(p0, p1, p2, new Object[0]);
    }
    public static void CallSubDelayed2(anywheresoftware.b4a.BA p0, Object p1, String p2, Object p3) {
        callSubDelayed(p0, p1, p2, new Object[] {p3});
    }
    public static void CallSubDelayed3(anywheresoftware.b4a.BA p0, Object p1, String p2, Object p3, Object p4) {
        callSubDelayed(p0, p1, p2, new Object[] {p3, p4});
    }

    private static void callSubDelayed(final BA caller, final Object component, final String sub, final Object[] args) {
        BA.handler.post(new Runnable() {
            public void run() {
                deliver(caller, component, sub, args);
            }
        });
    }

    private static void deliver(BA caller, Object component, final String sub, final Object[] args) {
        if (component instanceof B4AClass.ImplB4AClass) {
            final BA t = ((B4AClass.ImplB4AClass) component).getBA();
            if (t == null)
                return;
            if (t.isActivityPaused())
                BA.addPendingCall(t.sharedProcessBA.getModuleName(), new Runnable() {
                    public void run() {
                        t.raiseEvent2(null, true, sub, false, args);
                    }
                });
            else
                t.raiseEvent2(null, false, sub, false, args);
            return;
        }
        final Class<?> cls = toClass(component);
        if (cls == null)
            return;
        BA t = moduleBA(cls);
        Runnable late = new Runnable() {
            public void run() {
                BA b = moduleBA(cls);
                // A service destroyed again before the call came due is started again and gets it
                // then, as B4A calls into a running service only and starts one that is not running.
                if (b != null && b.service == null && Service.class.isAssignableFrom(cls))
                    callWhenStarted(cls, this);
                else if (b != null)
                    b.raiseEvent2(null, true, sub, false, args);
            }
        };
        if (Service.class.isAssignableFrom(cls)) {
            if (t != null && t.service != null && !t.isActivityPaused())
                t.raiseEvent2(null, false, sub, false, args);
            else
                callWhenStarted(cls, late);
        } else if (t == null || t.isActivityPaused()) {
            if (Activity.class.isAssignableFrom(cls))
                BA.addPendingCall(cls.getName(), late);
        } else {
            t.raiseEvent2(null, false, sub, false, args);
        }
    }

    /** Queues the call for the service and starts it, unless a start is already under way. */
    private static void callWhenStarted(Class<?> cls, Runnable call) {
        if (BA.addPendingCall(cls.getName(), call))
            HostGlue.startService(BA.applicationContext, new Intent(BA.applicationContext, cls));
    }

    public static Object CallSubNew(anywheresoftware.b4a.BA p0, Object p1, String p2) throws Exception {
        return callSubNow(p1, p2, new Object[0]);
    }
    public static Object CallSubNew2(anywheresoftware.b4a.BA p0, Object p1, String p2, Object p3) throws Exception {
        return callSubNow(p1, p2, new Object[] {p3});
    }
    public static Object CallSubNew3(anywheresoftware.b4a.BA p0, Object p1, String p2, Object p3, Object p4) throws Exception {
        return callSubNow(p1, p2, new Object[] {p3, p4});
    }

    private static Object callSubNow(Object component, String sub, Object[] args) {
        BA t;
        if (component instanceof B4AClass.ImplB4AClass) {
            t = ((B4AClass.ImplB4AClass) component).getBA();
        } else {
            Class<?> cls = toClass(component);
            t = cls == null ? null : moduleBA(cls);
            if (t != null && Service.class.isAssignableFrom(cls) && t.service == null)
                t = null;
        }
        if (t == null || t.isActivityPaused())
            return "";
        Object r = t.raiseEvent2(null, false, sub, false, args);
        return r instanceof ObjectWrapper ? ((ObjectWrapper<?>) r).getObject() : r;
    }

    public static boolean IsPaused(anywheresoftware.b4a.BA p0, Object p1) throws ClassNotFoundException, IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException {
        Class<?> cls = toClass(p1);
        if (cls == null)
            throw new ClassNotFoundException(String.valueOf(p1));
        BA t = moduleBA(cls);
        if (t == null)
            return true;
        if (Service.class.isAssignableFrom(cls) && t.service == null)
            return true;
        return t.isActivityPaused();
    }

    // ---- resumable subs ----

    public static void WaitFor(String p0, anywheresoftware.b4a.BA p1, anywheresoftware.b4a.BA.ResumableSub p2, Object p3) {
        p1.waitFor(p0, p2, p3);
    }
    public static void Sleep(final anywheresoftware.b4a.BA p0, final anywheresoftware.b4a.BA.ResumableSub p1, int p2) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                // A sleep that ends while its module is paused (or its service destroyed) resumes
                // when the module runs again, like a CallSubDelayed to it.
                if (p0.isActivityPaused())
                    BA.addPendingCall(p0.sharedProcessBA.getModuleName(), this);
                else
                    BA.resumeSub(p1, p0, null);
            }
        }, Math.max(0, p2));
    }
    public static void ReturnFromResumableSub(final anywheresoftware.b4a.BA.ResumableSub p0, final Object p1) {
        BA.handler.post(new Runnable() {
            public void run() {
                BA.completeResumableSub(p0, p1);
            }
        });
    }

    // ---- services, activities, alarms ----

    public static void StartService(anywheresoftware.b4a.BA p0, Object p1) throws ClassNotFoundException {
        Context c = ctx(p0);
        HostGlue.startService(c, toIntent(c, p1));
    }
    public static void StopService(anywheresoftware.b4a.BA p0, Object p1) throws ClassNotFoundException {
        Class<?> cls;
        if (p1 == null || "".equals(p1)) {
            BA pb = p0.processBA == null ? p0 : p0.processBA;
            if (pb.service == null)
                return;
            cls = pb.service.getClass();
        } else {
            cls = toClass(p1);
            if (cls == null)
                throw new ClassNotFoundException(String.valueOf(p1));
        }
        HostGlue.stopService(BA.applicationContext, cls);
    }
    public static void StartActivity(anywheresoftware.b4a.BA p0, Object p1) throws ClassNotFoundException {
        Activity a = activityOf(p0);
        Context c = a != null ? a : BA.applicationContext;
        Intent i = toIntent(c, p1);
        if (a == null)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HostGlue.startActivity(c, i);
    }

    /** Explicit PendingIntent for an alarm: the receiver itself, a service's nested <name>_BR receiver, else the service. */
    private static PendingIntent alarmIntent(Object component) throws ClassNotFoundException {
        Context c = BA.applicationContext;
        Class<?> cls = toClass(component);
        if (cls == null)
            throw new ClassNotFoundException(String.valueOf(component));
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        if (BroadcastReceiver.class.isAssignableFrom(cls))
            return PendingIntent.getBroadcast(c, 1, new Intent(c, cls), flags);
        try {
            Class<?> br = Class.forName(cls.getName() + "$" + cls.getSimpleName() + "_BR");
            return PendingIntent.getBroadcast(c, 1, new Intent(c, br), flags);
        } catch (ClassNotFoundException e) {
            return PendingIntent.getService(c, 1, new Intent(c, cls), flags);
        }
    }
    private static void setAlarm(Object component, long time, boolean duringSleep) throws ClassNotFoundException {
        AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
        am.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, alarmIntent(component));
    }
    public static void StartServiceAt(anywheresoftware.b4a.BA p0, Object p1, long p2, boolean p3) throws ClassNotFoundException {
        setAlarm(p1, p2, p3);
    }
    public static void StartReceiverAt(anywheresoftware.b4a.BA p0, Object p1, long p2, boolean p3) throws ClassNotFoundException {
        setAlarm(p1, p2, p3);
    }
    public static void CancelScheduledService(anywheresoftware.b4a.BA p0, Object p1) throws ClassNotFoundException {
        AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(alarmIntent(p1));
    }

    /** On a device: System.exit(0). Under Robolectric: stops what HostGlue started instead. */
    public static void ExitApplication() {
        BA.LogInfo("ExitApplication");
        if (HostGlue.ROBOLECTRIC)
            HostGlue.exit();
        else
            System.exit(0);
    }

    // ---- UI ----

    public static void ToastMessageShow(final CharSequence p0, final boolean p1) {
        Runnable r = new Runnable() {
            public void run() {
                Toast.makeText(BA.applicationContext, p0, p1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper())
            r.run();
        else
            BA.handler.post(r);
    }
    public static void ProgressDialogShow2(anywheresoftware.b4a.BA p0, CharSequence p1, boolean p2) {
        ProgressDialogHide();
        Activity a = activityOf(p0);
        if (a == null)
            return;
        progressDialog = new ProgressDialog(a);
        progressDialog.setMessage(p1);
        progressDialog.setCancelable(p2);
        progressDialog.show();
    }
    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone
            }
            progressDialog = null;
        }
    }
    /**
     * An AlertDialog on the current activity (empty button texts leave the button out); a button
     * raises msgbox_result(DialogResponse value) on the module of p6, a cancel raises it with
     * DialogResponse.CANCEL. Returns the dialog.
     */
    public static Object Msgbox2Async(CharSequence p0, CharSequence p1, String p2, String p3, String p4, anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper p5, final anywheresoftware.b4a.BA p6, boolean p7) {
        Activity a = activityOf(p6);
        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(a).setMessage(p0).setTitle(p1).setCancelable(p7);
        android.content.DialogInterface.OnClickListener l = (d, which) -> p6.raiseEventFromUI(d, "msgbox_result", which);
        if (p2.length() > 0)
            b.setPositiveButton(p2, l);
        if (p3.length() > 0)
            b.setNeutralButton(p3, l);
        if (p4.length() > 0)
            b.setNegativeButton(p4, l);
        if (p5 != null && p5.getObject() != null)
            b.setIcon(new android.graphics.drawable.BitmapDrawable(a.getResources(), p5.getObject()));
        b.setOnCancelListener(d -> p6.raiseEventFromUI(d, "msgbox_result", anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL));
        android.app.AlertDialog d = b.create();
        d.show();
        return d;
    }
    public static int DipToCurrent(int p0) {
        return (int) (Density * p0);
    }
    public static int PerXToCurrent(float p0, anywheresoftware.b4a.BA p1) {
        int w = p1.vg != null ? p1.vg.getWidth() : 0;
        if (w == 0)
            w = ctx(p1).getResources().getDisplayMetrics().widthPixels;
        return (int) (w * p0 / 100);
    }
    public static anywheresoftware.b4a.keywords.LayoutValues GetDeviceLayoutValues(anywheresoftware.b4a.BA p0) {
        DisplayMetrics dm = ctx(p0).getResources().getDisplayMetrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    // ---- logging, exceptions ----

    public static void LogImpl(String p0, String p1, int p2) {
        Log.i("B4A", p1);
        System.out.println(p1);
    }
    public static anywheresoftware.b4a.objects.B4AException LastException(anywheresoftware.b4a.BA p0) {
        anywheresoftware.b4a.objects.B4AException e = new anywheresoftware.b4a.objects.B4AException();
        e.setObject(p0.getLastException());
        return e;
    }

    // ---- bitmaps ----

    private static InputStream open(String dir, String file) throws IOException {
        if (dir.equals(anywheresoftware.b4a.objects.streams.File.getDirAssets())) {
            try {
                return BA.applicationContext.getAssets().open(file);
            } catch (IOException e) {
                return BA.applicationContext.getAssets().open(file.toLowerCase(BA.cul));
            }
        }
        return new FileInputStream(new java.io.File(dir, file));
    }
    private static Bitmap decode(String dir, String file) throws IOException {
        Bitmap b;
        try (InputStream in = open(dir, file)) {
            b = BitmapFactory.decodeStream(in);
        }
        if (b == null)
            throw new IOException("Error loading bitmap: " + file);
        return b;
    }
    public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper LoadBitmap(String p0, String p1) throws java.io.IOException {
        anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
        bw.setObject(decode(p0, p1));
        return bw;
    }
    public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper LoadBitmapResize(String p0, String p1, int p2, int p3, boolean p4) throws java.io.IOException {
        Bitmap b = decode(p0, p1);
        int w = p2, h = p3;
        if (p4) {
            float s = Math.min((float) p2 / b.getWidth(), (float) p3 / b.getHeight());
            w = Math.max(1, Math.round(b.getWidth() * s));
            h = Math.max(1, Math.round(b.getHeight() * s));
        }
        anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
        bw.setObject(Bitmap.createScaledBitmap(b, Math.max(1, w), Math.max(1, h), true));
        return bw;
    }

    // ---- strings and values ----

    public static anywheresoftware.b4a.objects.collections.List ArrayToList(Object[] p0) {
        anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
        l.setObject(java.util.Arrays.asList(p0));
        return l;
    }
    public static String BytesToString(byte[] p0, int p1, int p2, String p3) throws java.io.UnsupportedEncodingException {
        return new String(p0, p1, p2, p3);
    }
    public static char Chr(int p0) {
        return (char) p0;
    }
    public static boolean Not(boolean p0) {
        return !p0;
    }

    /** Formats: "" -> BA.ObjectToString; "time", "date", "datetime" (ticks); "N" / "N.M" -> min N integer digits, max M fractions. */
    public static String SmartStringFormatter(String p0, Object p1) {
        if (p0.length() == 0)
            return BA.ObjectToString(p1);
        String f = p0.toLowerCase(BA.cul);
        if (f.equals("time") || f.equals("date") || f.equals("datetime")) {
            long t = (long) BA.ObjectToNumber(p1);
            if (f.equals("time"))
                return anywheresoftware.b4a.keywords.DateTime.Time(t);
            if (f.equals("date"))
                return anywheresoftware.b4a.keywords.DateTime.Date(t);
            return anywheresoftware.b4a.keywords.DateTime.Date(t) + " " + anywheresoftware.b4a.keywords.DateTime.Time(t);
        }
        int dot = f.indexOf('.');
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        nf.setMinimumIntegerDigits(Integer.parseInt(dot < 0 ? f : f.substring(0, dot)));
        nf.setMaximumFractionDigits(dot < 0 ? 340 : Integer.parseInt(f.substring(dot + 1)));
        return nf.format(BA.ObjectToNumber(p1));
    }

    public static class ResumableSubWrapper extends anywheresoftware.b4a.AbsObjectWrapper<anywheresoftware.b4a.BA.ResumableSub> {
        public ResumableSubWrapper() {
        }
    }
}
