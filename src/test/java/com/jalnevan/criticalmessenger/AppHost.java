package com.jalnevan.criticalmessenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import anywheresoftware.b4a.keywords.HostGlue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test and launcher helpers: a fresh process for each test, the looper driven, the screen read. */
final class AppHost {
    private AppHost() {
    }

    /** Forgets the modules' process state, as a new process would. */
    static void newProcess() throws Exception {
        // Robolectric's wall clock starts in 1970; the app's dates are compared with real ones.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        HostGlue.reset();
        File dir = new File("target/classes/com/jalnevan/criticalmessenger");
        for (String name : dir.list()) {
            if (!name.endsWith(".class") || name.contains("$"))
                continue;
            Class<?> c = Class.forName("com.jalnevan.criticalmessenger." + name.replace(".class", ""));
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
                    continue;
                f.setAccessible(true);
                switch (f.getName()) {
                    case "processBA": case "mostCurrent": case "previousOne":
                        if (f.getName().equals("mostCurrent") && !android.content.Context.class.isAssignableFrom(c))
                            break;
                        f.set(null, null); break;
                    case "isFirst": f.set(null, true); break;
                    case "afterFirstLayout": case "processGlobalsRun": f.set(null, false); break;
                    default:
                }
            }
        }
    }

    /** Opens main_2 as the launcher does. */
    static ActivityController<main_2> openMain() {
        ActivityController<main_2> c = Robolectric.buildActivity(main_2.class).setup();
        HostGlue.setCurrentActivity(c);
        run(2);
        return c;
    }

    /** Points the app at the stand-in server and sets the device id, as the settings screens would. */
    static void pointAt(cmserver.CmServer server, String imei) throws Exception {
        anywheresoftware.b4a.BA ba = starter.processBA;
        starter._appset.ws.host = server.host();
        starter._appset.ws.port = server.wsPort();
        starter._appset.pingport = server.pingPort();
        starter._appset.imei = imei;
        mod_settings._put_svr_host(ba);
        mod_settings._put_svr_port(ba);
        mod_settings._put_pingport(ba);
        mod_settings._put_imei(ba);
    }

    /** Taps item index of a list, as the user would. */
    static void clickItem(b4a.example3.customlistview list, int index) throws Exception {
        ((View) ((View) list._getpanel(index).getObject()).getParent()).performClick();
        run(0.5);
    }

    /** Leaves an activity, as Back does. */
    static void back(Activity a) {
        a.finish();
        run(0.5);
    }

    /** Drives the main looper for the given seconds, letting network threads run in between. */
    static void run(double seconds) {
        long steps = Math.round(seconds * 10);
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The texts the activity shows: the toolbar's title and subtitle, then each visible label. */
    static String screen(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof Toolbar) {
            Toolbar t = (Toolbar) v;
            sb.append("[").append(t.getTitle()).append(" | ").append(t.getSubtitle()).append("]\n");
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), sb);
    }
}
