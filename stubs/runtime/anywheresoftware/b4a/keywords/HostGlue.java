// Host glue for the B4A runtime stand-in (not a B4A class). On a device, starting/stopping a
// service or an activity is just the Context call. Under Robolectric (Build.FINGERPRINT or
// Build.DEVICE "robolectric") the framework records such starts but creates nothing, so after the
// Context call (kept, so tests can still read the recorded intents) this class does the framework's
// part on the main looper, through Robolectric's own controllers found by reflection (main sources
// do not compile against Robolectric):
//  - service start: one live instance per service class (ours, or the class's static mostCurrent):
//    a running one gets onStartCommand(intent); else Robolectric.buildService(cls, intent)
//    .create().startCommand(0, id); what its onCreate starts, stops or finishes comes after that start.
//  - service stop: the tracked controller's destroy() (or onDestroy() on mostCurrent), then forgotten.
//  - activity start (component in this app): as the manifest's launchMode says, the live instance on
//    top (singleTop) or anywhere in the back stack (singleTask, singleInstance; those above it
//    finish) gets the intent through onNewIntent and is resumed; else Robolectric.buildActivity(cls,
//    intent).setup(), kept on a back stack; the one below is paused before and stopped after
//    (destroyed if finishing).
//  - activity finish (AppCompatActivity.finish calls finished): paused, stopped, destroyed, and the
//    one below it restarted and resumed.
// setCurrentActivity(controller) lets a launcher register the activity it built itself; reset()
// forgets everything tracked (between tests).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import anywheresoftware.b4a.BA;

public final class HostGlue {
    public static final boolean ROBOLECTRIC = "robolectric".equals(Build.FINGERPRINT) || "robolectric".equals(Build.DEVICE);

    private static final HashMap<Class<?>, Object> serviceControllers = new HashMap<Class<?>, Object>();
    private static final ArrayList<Object> activities = new ArrayList<Object>();
    private static int startId;
    private static ArrayList<Runnable> held;

    private HostGlue() {
    }

    public static void startService(Context ctx, final Intent intent) {
        ctx.startService(intent);
        final Class<?> cls = componentClass(intent, Service.class);
        if (!ROBOLECTRIC || cls == null)
            return;
        post(new Runnable() {
            public void run() {
                Service s = liveService(cls);
                if (s != null) {
                    s.onStartCommand(intent, 0, ++startId);
                    return;
                }
                ArrayList<Runnable> outer = held;
                held = new ArrayList<Runnable>();
                Object c = call(robolectric("buildService", cls, intent), "create");
                ArrayList<Runnable> starts = held;
                held = outer;
                for (Runnable r : starts)
                    post(r);
                serviceControllers.put(cls, c);
                call(c, "startCommand", 0, ++startId);
            }
        });
    }

    /**
     * Robolectric's create() idles the looper; Android would run what the service's onCreate asks
     * for after its start. Such starts, stops and finishes are held until the create is done.
     */
    private static void post(Runnable r) {
        if (held != null)
            held.add(r);
        else
            BA.handler.post(r);
    }

    public static void stopService(Context ctx, final Class<?> cls) {
        ctx.stopService(new Intent(ctx, cls));
        if (!ROBOLECTRIC)
            return;
        post(new Runnable() {
            public void run() {
                destroyService(cls);
            }
        });
    }

    private static void destroyService(Class<?> cls) {
        Service s = liveService(cls);
        Object c = serviceControllers.remove(cls);
        if (s == null)
            return;
        if (c != null && call(c, "get") == s)
            call(c, "destroy");
        else
            s.onDestroy();
    }

    public static void startActivity(Context ctx, final Intent intent) {
        ctx.startActivity(intent);
        final Class<?> cls = componentClass(intent, Activity.class);
        if (!ROBOLECTRIC || cls == null)
            return;
        final int mode = launchMode(ctx, cls);
        post(new Runnable() {
            public void run() {
                Object same = reused(cls, mode);
                if (same != null) {
                    boolean onTop = same == top();
                    while (top() != same)
                        end(top());
                    if (onTop)
                        tryCall(same, "pause");
                    tryCall(same, "restart");
                    call(same, "newIntent", intent);
                    tryCall(same, "resume");
                    return;
                }
                Object prev = top();
                if (prev != null)
                    tryCall(prev, "pause");
                // Current before its setup, so that a start made from its create or resume (setup
                // idles the looper) pauses it and is not overwritten.
                Object c = robolectric("buildActivity", cls, intent);
                activities.add(c);
                call(c, "setup");
                if (prev != null && activities.contains(prev)) { // not already finished during setup
                    tryCall(prev, "stop");
                    if (((Activity) call(prev, "get")).isFinishing()) {
                        tryCall(prev, "destroy");
                        activities.remove(prev);
                    }
                }
            }
        });
    }

    /**
     * Activity.finish under Robolectric: the activity is paused, stopped and destroyed, and the one
     * below it in the back stack comes to the front again, as Android would do.
     */
    public static void finished(final Activity a) {
        if (!ROBOLECTRIC)
            return;
        post(new Runnable() {
            public void run() {
                Object c = null;
                for (Object o : activities)
                    if (call(o, "get") == a)
                        c = o;
                if (c == null)
                    return;
                boolean wasTop = c == top();
                end(c);
                Object next = top();
                if (wasTop && next != null) {
                    tryCall(next, "restart");
                    tryCall(next, "resume");
                }
            }
        });
    }

    /** Finishes a tracked activity at once: paused, stopped, destroyed and forgotten. */
    private static void end(Object c) {
        Activity a = (Activity) call(c, "get");
        if (!a.isFinishing())
            a.finish();
        activities.remove(c);
        tryCall(c, "pause");
        tryCall(c, "stop");
        tryCall(c, "destroy");
    }

    /** The manifest's launchMode of an activity class (standard when it is not declared). */
    private static int launchMode(Context ctx, Class<?> cls) {
        try {
            return ctx.getPackageManager().getActivityInfo(new ComponentName(ctx, cls), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /**
     * The live (not finishing) instance that a start of cls goes to instead of a new one, as Android
     * does: with singleTop the one on top, with singleTask or singleInstance any; else null.
     */
    private static Object reused(Class<?> cls, int mode) {
        if (mode == ActivityInfo.LAUNCH_MULTIPLE)
            return null;
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = (Activity) call(activities.get(i), "get");
            if (a.isFinishing())
                continue;
            if (a.getClass() == cls)
                return activities.get(i);
            if (mode == ActivityInfo.LAUNCH_SINGLE_TOP)
                return null;
        }
        return null;
    }

    private static Object top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Registers an ActivityController built outside (e.g. the launcher's main_2) as the current one. */
    public static void setCurrentActivity(Object controller) {
        activities.add(controller);
    }

    /** ExitApplication under Robolectric: destroys the tracked services and finishes the current activity. */
    static void exit() {
        for (Class<?> cls : new ArrayList<Class<?>>(serviceControllers.keySet()))
            destroyService(cls);
        for (Object c : new ArrayList<Object>(activities))
            ((Activity) call(c, "get")).finish();
    }

    /** Forgets the tracked services and activity, the queued CallSubDelayed calls and Wait Fors. */
    public static void reset() {
        serviceControllers.clear();
        activities.clear();
        BA.resetPending();
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.reset();
    }

    /** The running instance of a service class: its static mostCurrent (null once destroyed), else ours. */
    static Service liveService(Class<?> cls) {
        try {
            Field f = cls.getDeclaredField("mostCurrent");
            f.setAccessible(true);
            Object o = f.get(null);
            return o instanceof Service ? (Service) o : null;
        } catch (ReflectiveOperationException e) {
            Object c = serviceControllers.get(cls);
            return c == null ? null : (Service) call(c, "get");
        }
    }

    static Class<?> componentClass(Intent intent, Class<?> base) {
        ComponentName cn = intent.getComponent();
        if (cn == null)
            return null;
        try {
            Class<?> c = Class.forName(cn.getClassName(), false, HostGlue.class.getClassLoader());
            return base.isAssignableFrom(c) ? c : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Object robolectric(String method, Class<?> cls, Intent intent) {
        try {
            return Class.forName("org.robolectric.Robolectric").getMethod(method, Class.class, Intent.class).invoke(null, cls, intent);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object call(Object target, String method, Object... args) {
        try {
            for (java.lang.reflect.Method m : target.getClass().getMethods())
                if (m.getName().equals(method) && m.getParameterTypes().length == args.length)
                    return m.invoke(target, args);
            throw new NoSuchMethodException(method);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** For lifecycle steps Robolectric may refuse (e.g. pausing an activity that is already paused). */
    private static void tryCall(Object target, String method) {
        try {
            call(target, method);
        } catch (IllegalStateException e) {
            // already in that state
        }
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException)
            return (RuntimeException) t;
        if (t instanceof Error)
            throw (Error) t;
        return new RuntimeException(t);
    }
}
