// Stand-in for the B4A runtime's ServiceHelper (one per Service instance: foreground state) and
// its StarterHelper, which makes the package's 'starter' service run its Service_Create before
// any other module's Service_Create/Start and any activity's Activity_Create. Until then those are
// queued ("wait for layout" runnables) and the starter is started; its onCreate runs them right
// after its Service_Create (runWaitForLayouts), before its own Service_Start. A service's queued
// CallSubDelayed calls (BA.addPendingCall) are run after each of its Service_Start. Once the
// starter runs, an uncaught exception is raised on its Application_Error (on the main looper);
// when that sub is missing or returns True the exception goes on to the previous default handler.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.HostGlue;

public class ServiceHelper {
    private final Service service;
    public int AutomaticForegroundMode = 2;
    public android.app.Notification AutomaticForegroundNotification;

    public ServiceHelper(android.app.Service p0) {
        service = p0;
    }
    public static void init() {
    }
    public void StartForeground(int p0, android.app.Notification p1) throws IllegalArgumentException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
        service.startForeground(p0, NotificationWrapper.withChannel(p1));
    }
    /** Services are started with startService, never in automatic foreground mode: nothing to stop. */
    public void StopAutomaticForeground() {
    }
    public void StopForeground(int p0) throws IllegalArgumentException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static class StarterHelper {
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();
        private static final HashSet<BA> createPending = new HashSet<BA>();
        private static BA startedStarter;
        private static Object starterRequestedFor;
        private static BA deferredBA;
        private static boolean errorHookSet;

        private static String pkgOf(BA ba) {
            String c = ba.getClassName();
            return c.substring(0, c.lastIndexOf('.'));
        }
        private static boolean isStarter(BA ba) {
            return ba.getClassName().endsWith(".starter");
        }
        private static Class<?> starterClass(String pkg) {
            try {
                return Class.forName(pkg + ".starter");
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        /** True once the starter's Service_Create has run (or if the package has no starter). */
        private static boolean starterReady(BA ba) {
            Class<?> st = starterClass(pkgOf(ba));
            if (st == null)
                return true;
            BA sb = Common.moduleBA(st);
            return sb != null && sb == startedStarter;
        }
        private static void startStarter(BA ba) {
            if (starterRequestedFor == BA.applicationContext)
                return;
            starterRequestedFor = BA.applicationContext;
            Context c = BA.applicationContext;
            HostGlue.startService(c, new Intent(c, starterClass(pkgOf(ba))));
        }
        private static void runWaiting() {
            ArrayList<Runnable> l = new ArrayList<Runnable>(waiting);
            waiting.clear();
            for (Runnable r : l)
                r.run();
        }
        private static Runnable thenPending(final Runnable r, final BA ba) {
            return new Runnable() {
                public void run() {
                    r.run();
                    BA.runPendingCalls(ba.getClassName());
                }
            };
        }

        /** Queues r until the starter has started (used after onStartCommand returned false). */
        public static void addWaitForLayout(Runnable p0) {
            BA ba = deferredBA;
            deferredBA = null;
            Runnable w = ba == null ? p0 : thenPending(p0, ba);
            if (ba != null && starterReady(ba))
                w.run();
            else
                waiting.add(w);
        }
        public static anywheresoftware.b4a.objects.IntentWrapper handleStartIntent(android.content.Intent p0, anywheresoftware.b4a.objects.ServiceHelper p1, anywheresoftware.b4a.BA p2) {
            IntentWrapper iw = new IntentWrapper();
            if (p0 != null && p0.hasExtra("b4a_internal_intent"))
                iw.setObject((Intent) p0.getParcelableExtra("b4a_internal_intent"));
            else
                iw.setObject(p0 == null ? new Intent() : p0);
            return iw;
        }
        /**
         * Runs the start (p1) now and returns true, or queues it until the starter has started
         * (true as well); returns false when the service's Service_Create is still due: the caller
         * then queues create+start with addWaitForLayout.
         */
        public static boolean onStartCommand(anywheresoftware.b4a.BA p0, Runnable p1) {
            if (isStarter(p0)) {
                hookApplicationError();
                p1.run();
                BA.runPendingCalls(p0.getClassName());
                return true;
            }
            if (createPending.remove(p0)) {
                deferredBA = p0;
                return false;
            }
            Runnable w = thenPending(p1, p0);
            if (starterReady(p0))
                w.run();
            else
                waiting.add(w);
            return true;
        }
        private static void hookApplicationError() {
            if (errorHookSet)
                return;
            errorHookSet = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                public void uncaughtException(final Thread t, final Throwable e) {
                    final BA st = startedStarter;
                    Runnable r = new Runnable() {
                        public void run() {
                            B4AException ex = new B4AException();
                            ex.setObject(e instanceof Exception ? (Exception) e : new Exception(e));
                            if (st != null && Boolean.FALSE.equals(st.raiseEvent2(null, true, "application_error", false, ex, android.util.Log.getStackTraceString(e))))
                                return;
                            if (previous != null)
                                previous.uncaughtException(t, e);
                            else
                                e.printStackTrace();
                        }
                    };
                    if (st == null || android.os.Looper.myLooper() == android.os.Looper.getMainLooper())
                        r.run();
                    else
                        BA.handler.post(r);
                }
            });
        }
        public static void removeWaitForLayout() {
        }
        /** Called by the starter after its Service_Create: the others wait no longer, the queue runs now. */
        public static boolean runWaitForLayouts() {
            startedStarter = Common.moduleBA(starterClass(BA.applicationContext.getPackageName()));
            starterRequestedFor = null;
            runWaiting();
            return true;
        }
        /** true: the starter has started, the activity may go on; false: p2 runs once it has. */
        public static boolean startFromActivity(android.app.Activity p0, anywheresoftware.b4a.BA p1, Runnable p2, boolean p3) {
            if (starterReady(p1))
                return true;
            waiting.add(p2);
            startStarter(p1);
            return false;
        }
        /** true: Service_Create may be raised now; false: it is raised with the first start (see onStartCommand). */
        public static boolean startFromServiceCreate(anywheresoftware.b4a.BA p0, boolean p1) {
            if (isStarter(p0) || starterReady(p0))
                return true;
            createPending.add(p0);
            startStarter(p0);
            return false;
        }
        public static void startServiceFromReceiver(android.content.Context p0, android.content.Intent p1, boolean p2, Class<?> p3) {
            Context app = p0.getApplicationContext();
            if (BA.applicationContext == null && app instanceof android.app.Application)
                BA.applicationContext = (android.app.Application) app;
            HostGlue.startService(app, p1);
        }
        /** Forgets the starter state and queued starts (HostGlue.reset, between tests). */
        public static void reset() {
            waiting.clear();
            createPending.clear();
            startedStarter = null;
            starterRequestedFor = null;
            deferredBA = null;
        }
    }
}
