// Stand-in for the B4A runtime's BA: the per-module context. It keeps the module's sub table
// (htSubs: "_x" methods keyed by lower-case "x"), raises events by name on the module (static
// subs) or on the class instance (class modules), tracks the shared pause flag and last exception,
// holds the Wait For registrations (see waitFor) and the CallSubDelayed calls waiting for a module
// to run (addPendingCall / runPendingCalls), and dispatches activity results.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class BA {
    public static android.app.Application applicationContext;
    public static java.util.Locale cul = java.util.Locale.US;
    public static android.os.Handler handler = new Handler(Looper.getMainLooper());
    public static ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    public android.app.Activity activity;
    public final Context context;
    public java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public anywheresoftware.b4a.BA processBA;
    public android.app.Service service;
    public anywheresoftware.b4a.BA.SharedProcessBA sharedProcessBA;
    /** BALayout of an activity BA (null otherwise). */
    public final BALayout vg;
    private final Object classInstance;
    private final String className;

    /** Activity / service BA (processBA null = process-level BA of the module). */
    public BA(android.content.Context p0, anywheresoftware.b4a.BALayout p1, anywheresoftware.b4a.BA p2, String p3, String p4) {
        noteContext(p0);
        context = p0;
        activity = p0 instanceof Activity ? (Activity) p0 : null;
        vg = p1;
        processBA = p2;
        className = p4;
        classInstance = null;
        sharedProcessBA = p2 == null ? new SharedProcessBA(p4) : p2.sharedProcessBA;
        htSubs = p2 == null ? new HashMap<String, Method>() : p2.htSubs;
    }

    /** Receiver BA. */
    public BA(android.content.Context p0, anywheresoftware.b4a.BALayout p1, anywheresoftware.b4a.BA p2, anywheresoftware.b4a.BA.SharedProcessBA.ModuleType p3, String p4) {
        this(p0, p1, p2, (String) null, p4);
    }

    /** Class-module BA: shares the parent's process (pause flag, last exception, activity). */
    public BA(anywheresoftware.b4a.BA p0, Object p1, java.util.HashMap<String, java.lang.reflect.Method> p2, String p3) {
        context = p0.context;
        activity = p0.activity;
        vg = p0.vg;
        processBA = p0.processBA == null ? p0 : p0.processBA;
        sharedProcessBA = p0.sharedProcessBA;
        classInstance = p1;
        className = p3;
        htSubs = p2 == null ? new HashMap<String, Method>() : p2;
    }

    private static void noteContext(Context c) {
        Context app = c.getApplicationContext();
        if (app instanceof Application)
            applicationContext = (Application) app;
        anywheresoftware.b4a.keywords.Common.Density = c.getResources().getDisplayMetrics().density;
    }

    public String getClassName() {
        return className;
    }

    /** The class instance of a class-module BA (null for modules). */
    public Object getClassInstance() {
        return classInstance;
    }

    public static boolean isShellModeRuntimeCheck(anywheresoftware.b4a.BA p0) {
        return false;
    }

    public void loadHtSubs(Class<?> p0) {
        for (Method m : p0.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public static void LogInfo(String p0) {
        Log.i("B4A", p0);
        System.out.println(p0);
    }

    public static String NumberToString(double p0) {
        String s = Double.toString(p0);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }
    public static String NumberToString(int p0) {
        return String.valueOf(p0);
    }
    public static String NumberToString(long p0) {
        return String.valueOf(p0);
    }
    public static boolean ObjectToBoolean(Object p0) {
        if (p0 instanceof Boolean)
            return (Boolean) p0;
        String s = String.valueOf(p0);
        if (s.equals("true"))
            return true;
        if (s.equals("false"))
            return false;
        throw new RuntimeException("Cannot parse: " + s + " as boolean");
    }
    public static CharSequence ObjectToCharSequence(Object p0) {
        return p0 instanceof CharSequence ? (CharSequence) p0 : String.valueOf(p0);
    }
    public static double ObjectToNumber(Object p0) {
        if (p0 instanceof Number)
            return ((Number) p0).doubleValue();
        return Double.parseDouble(String.valueOf(p0));
    }
    public static String ObjectToString(Object p0) {
        return String.valueOf(p0);
    }

    // ---- events ----

    public boolean isActivityPaused() {
        return sharedProcessBA.isActivityPaused;
    }

    public void setActivityPaused(boolean p0) {
        sharedProcessBA.isActivityPaused = p0;
        // Activities and receivers run their queued CallSubDelayed calls after resuming; services
        // run theirs after Service_Start (ServiceHelper.StarterHelper).
        if (!p0 && service == null && processBA == null) {
            final String name = sharedProcessBA.moduleName;
            handler.post(new Runnable() {
                public void run() {
                    runPendingCalls(name);
                }
            });
        }
    }

    public void setLastException(Exception p0) {
        sharedProcessBA.lastException = p0;
    }

    /** The exception stored by setLastException (read by Common.LastException). */
    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    public boolean subExists(String p0) {
        return htSubs.containsKey(p0.toLowerCase(cul));
    }

    public Object raiseEvent(Object p0, String p1, Object... p2) {
        return raiseEvent2(p0, false, p1, false, p2);
    }

    /** (sender, allowDuringPause, event, throwErrorIfMissingSub (a missing sub is only logged), args). */
    public Object raiseEvent2(Object p0, boolean p1, String p2, boolean p3, Object... p4) {
        String event = p2.toLowerCase(cul);
        if (!p1 && isActivityPaused()) {
            Log.d("B4A", "ignoring event: " + event);
            return null;
        }
        if (resumeWaiting(p0, event, p4))
            return null;
        Method m = htSubs.get(event);
        if (m == null) {
            if (p3)
                LogInfo("sub not found: " + event);
            return null;
        }
        Object prev = senderHolder.get();
        senderHolder.set(p0);
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : classInstance, adapt(m, p4));
        } catch (InvocationTargetException e) {
            throw asRuntime(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            senderHolder.set(prev);
        }
    }

    private static Object[] adapt(Method m, Object[] args) {
        Class<?>[] types = m.getParameterTypes();
        if (args == null)
            args = new Object[0];
        if (args.length == types.length)
            return args;
        Object[] r = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (i < args.length)
                r[i] = args[i];
            else if (types[i] == boolean.class)
                r[i] = false;
            else if (types[i].isPrimitive())
                r[i] = types[i] == char.class ? (Object) (char) 0 : (Object) 0;
        }
        return r;
    }

    static RuntimeException asRuntime(Throwable t) {
        if (t instanceof RuntimeException)
            return (RuntimeException) t;
        if (t instanceof Error)
            throw (Error) t;
        return new RuntimeException(t);
    }

    public Object raiseEventFromDifferentThread(final Object p0, Object p1, int p2, final String p3, boolean p4, final Object[] p5) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(p0, false, p3, false, p5);
            }
        });
        return null;
    }

    public void raiseEventFromUI(final Object p0, final String p1, final Object... p2) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(p0, false, p1, false, p2);
            }
        });
    }

    /** (hook, target, args): a hook such as the activity's _onCreateOptionsMenu runs on the target. */
    public boolean runHook(String p0, Object p1, Object[] p2) {
        Method m = htSubs.get(p0);
        if (m == null)
            return false;
        try {
            return Boolean.TRUE.equals(m.invoke(Modifier.isStatic(m.getModifiers()) ? null : p1, adapt(m, p2)));
        } catch (InvocationTargetException e) {
            throw asRuntime(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static int switchObjectToInt(Object p0, Object... p1) {
        for (int i = 0; i < p1.length; i++) {
            Object v = p1[i];
            if (p0 instanceof Number && v instanceof Number) {
                if (((Number) p0).doubleValue() == ((Number) v).doubleValue())
                    return i;
            } else if (p0 == null ? v == null : p0.equals(v)) {
                return i;
            }
        }
        return -1;
    }

    /** "[field=value, ...]" of the public instance fields (class modules: the "_x" fields, shown as x). */
    public static String TypeToString(Object p0, boolean p1) {
        StringBuilder sb = new StringBuilder("[");
        boolean first = true;
        for (Field f : p0.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            String name = f.getName();
            if (p1) {
                if (!name.startsWith("_") || name.startsWith("__"))
                    continue;
                name = name.substring(1);
            }
            try {
                f.setAccessible(true);
                Object v = f.get(p0);
                if (!first)
                    sb.append(", ");
                first = false;
                sb.append(name).append('=').append(v instanceof Double || v instanceof Float
                        ? NumberToString(((Number) v).doubleValue()) : String.valueOf(v));
            } catch (Exception e) {
                // inaccessible field: skipped
            }
        }
        return sb.append(']').toString();
    }

    // ---- Wait For / resumable subs ----

    private static final class Wait {
        String event;
        BA ba;
        ResumableSub rs;
        Object filter;
    }
    private static final ArrayList<Wait> waits = new ArrayList<Wait>();

    /** Common.WaitFor: the next matching raise of event on this module resumes rs with the event's args. */
    public void waitFor(String event, ResumableSub rs, Object senderFilter) {
        Wait w = new Wait();
        w.event = event.toLowerCase(cul);
        w.ba = this;
        w.rs = rs;
        w.filter = senderFilter;
        synchronized (waits) {
            for (Iterator<Wait> it = waits.iterator(); it.hasNext(); )
                if (it.next().rs == rs)
                    it.remove();
            waits.add(w);
        }
    }

    private static Object unwrap(Object o) {
        return o instanceof ObjectWrapper ? ((ObjectWrapper<?>) o).getObject() : o;
    }

    private boolean resumeWaiting(Object sender, String event, Object[] args) {
        Wait found = null;
        synchronized (waits) {
            for (Wait w : waits) {
                if (!w.event.equals(event) || w.ba.sharedProcessBA != sharedProcessBA || w.ba.classInstance != classInstance)
                    continue;
                Object f = unwrap(w.filter);
                if (f == null || f == unwrap(sender) || (args != null && args.length > 0 && f == unwrap(args[0]))) {
                    found = w;
                    break;
                }
            }
            if (found != null)
                waits.remove(found);
        }
        if (found == null)
            return false;
        resumeSub(found.rs, found.ba, args == null ? new Object[0] : args);
        return true;
    }

    /** Common.ReturnFromResumableSub (posted): resumes the sub waiting for "complete" of rs. */
    public static void completeResumableSub(ResumableSub rs, Object value) {
        Wait found = null;
        synchronized (waits) {
            for (Wait w : waits)
                if (w.event.equals("complete") && unwrap(w.filter) == rs) {
                    found = w;
                    break;
                }
            if (found != null)
                waits.remove(found);
        }
        if (found != null)
            resumeSub(found.rs, found.ba, new Object[] {value});
    }

    /** Resumes rs; an exception escaping it is thrown as RuntimeException. */
    public static void resumeSub(ResumableSub rs, BA ba, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Exception e) {
            throw asRuntime(e);
        }
    }

    // ---- CallSubDelayed calls waiting for a module to run ----

    private static final LinkedHashMap<String, ArrayList<Runnable>> pending = new LinkedHashMap<String, ArrayList<Runnable>>();

    /** Queues a call for the module (class name); returns true if it is the first one queued. */
    public static boolean addPendingCall(String moduleClassName, Runnable call) {
        synchronized (pending) {
            ArrayList<Runnable> l = pending.get(moduleClassName);
            if (l == null)
                pending.put(moduleClassName, l = new ArrayList<Runnable>());
            l.add(call);
            return l.size() == 1;
        }
    }

    /** Posts the calls queued for the module (in order). */
    public static void runPendingCalls(String moduleClassName) {
        ArrayList<Runnable> l;
        synchronized (pending) {
            l = pending.remove(moduleClassName);
        }
        if (l != null)
            for (Runnable r : l)
                handler.post(r);
    }

    /** Forgets queued calls and Wait Fors (between tests). */
    public static void resetPending() {
        synchronized (pending) {
            pending.clear();
        }
        synchronized (waits) {
            waits.clear();
        }
    }

    // ---- activity results ----

    /** Called by name (JavaObject.RunMethod) with an IOnActivityResult listener. */
    public void startActivityForResult(IOnActivityResult listener, Intent intent) {
        Activity a = activity;
        if (a == null && sharedProcessBA.activityBA != null && sharedProcessBA.activityBA.get() != null)
            a = sharedProcessBA.activityBA.get().activity;
        if (a == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        int code = sharedProcessBA.nextRequestCode++ & 0xffff;
        sharedProcessBA.resultListeners.put(code, listener);
        a.startActivityForResult(intent, code);
    }

    /** Results arrive before onResume: while paused, the listener is called after Activity_Resume. */
    public void onActivityResult(int p0, final int p1, final android.content.Intent p2) {
        final IOnActivityResult l = sharedProcessBA.resultListeners.remove(p0);
        if (l == null)
            return;
        Runnable r = new Runnable() {
            public void run() {
                l.ResultArrived(p1, p2);
            }
        };
        if (isActivityPaused())
            addPendingCall(sharedProcessBA.moduleName, r);
        else
            handler.post(r);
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

    /** State shared by a module's process BA, its activity BA and the class BAs it creates. */
    public static class SharedProcessBA {
        public java.lang.ref.WeakReference<anywheresoftware.b4a.BA> activityBA;
        final String moduleName;
        volatile boolean isActivityPaused = true;
        Exception lastException;
        int nextRequestCode = 1;
        final HashMap<Integer, IOnActivityResult> resultListeners = new HashMap<Integer, IOnActivityResult>();

        public SharedProcessBA() {
            this(null);
        }

        SharedProcessBA(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getModuleName() {
            return moduleName;
        }

        public static enum ModuleType {
            RECEIVER;
        }
    }

    public static interface SubDelegator {
        public static final Object SubNotFound = new Object();
        public abstract Object callSub(String p0, Object p1, Object[] p2) throws Exception;
    }
}
