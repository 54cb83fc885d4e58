// Stand-in for the B4A runtime's LayoutBuilder (loader of designer layouts). A layout is the XML
// res/layout/<lower-case name>.xml: its root container (a FrameLayout) only carries the views,
// which are moved into the target panel with their margin layout params (leftMargin/topMargin =
// Left/Top, width/height in px). Views are named by android:tag. The loader then runs
// designerscripts.LS_<name>.LS_general when present and binds each tagged view to the module's
// field _<tag> (wrapper types get setObject + event prefix <tag>; B4X custom view classes such as
// customlistview get _initialize(ba, module, tag) and _designercreateview(view, label, props); the
// label carries the custom view's designer Text, the placeholder's android:contentDescription).
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
    private static double scaleRate = 0.3;

    /** Designer auto-scale: scales every view's Left/Top/Width/Height by the device factor. */
    public static void scaleAll(java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> p0) {
        for (ViewWrapperAndAnchor a : p0.values()) {
            View v = a.vw.getObject();
            double f = scaleFactor(v.getResources().getDisplayMetrics());
            if (!(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))
                continue;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            lp.leftMargin = (int) (lp.leftMargin * f);
            lp.topMargin = (int) (lp.topMargin * f);
            if (lp.width > 0)
                lp.width = (int) (lp.width * f);
            if (lp.height > 0)
                lp.height = (int) (lp.height * f);
            v.setLayoutParams(lp);
        }
    }
    public static void setScaleRate(double p0) {
        scaleRate = p0;
    }
    /** 1 on a 320x480 dip screen, growing (by scaleRate) with the screen's diagonal in dips. */
    private static double scaleFactor(DisplayMetrics dm) {
        double diag = Math.hypot(dm.widthPixels, dm.heightPixels) / dm.density;
        return 1 + scaleRate * (diag / Math.hypot(320, 480) - 1);
    }

    public static class ViewWrapperAndAnchor {
        public anywheresoftware.b4a.objects.ViewWrapper<?> vw;
    }

    /** Loads layout 'file' into parent for the module of ba; returns the device's layout values. */
    public static LayoutValues loadLayout(String file, BA ba, ViewGroup parent) throws Exception {
        String name = file.toLowerCase(Locale.US);
        if (name.endsWith(".bal"))
            name = name.substring(0, name.length() - 4);
        Context ctx = ViewWrapper.contextOf(ba);
        int id = ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName());
        if (id == 0)
            throw new Exception("Layout not found: " + file);
        ViewGroup root = (ViewGroup) LayoutInflater.from(ctx).inflate(id, null);
        if (root.getBackground() != null)
            parent.setBackground(root.getBackground());
        List<View> top = new ArrayList<View>();
        for (int i = 0; i < root.getChildCount(); i++)
            top.add(root.getChildAt(i));
        root.removeAllViews();
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        for (View v : top) {
            parent.addView(v, v.getLayoutParams());
            collect(v, views);
        }

        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        ViewGroup.LayoutParams plp = parent.getLayoutParams();
        int width = plp != null && plp.width > 0 ? plp.width : parent.getWidth() > 0 ? parent.getWidth() : lv.Width;
        int height = plp != null && plp.height > 0 ? plp.height : parent.getHeight() > 0 ? parent.getHeight() : lv.Height;

        runScript(ctx.getPackageName() + ".designerscripts.LS_" + name, ba, parent, lv, views, width, height);

        Object module = moduleOf(ba);
        for (Map.Entry<String, ViewWrapperAndAnchor> e : views.entrySet())
            bind(ba, module, e.getKey(), e.getValue().vw.getObject());
        return lv;
    }

    private static void collect(View v, Map<String, ViewWrapperAndAnchor> views) {
        if (v.getTag() instanceof String) {
            ViewWrapperAndAnchor a = new ViewWrapperAndAnchor();
            ViewWrapper<View> w = new ViewWrapper<View>();
            w.setObject(v);
            a.vw = w;
            views.put(((String) v.getTag()).toLowerCase(Locale.US), a);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                collect(g.getChildAt(i), views);
        }
    }

    /** Calls LS_general by its parameter types (BA, View, LayoutValues, props Map, views Map, int, int, float). */
    private static void runScript(String className, BA ba, View parent, LayoutValues lv, LinkedHashMap<String, ViewWrapperAndAnchor> views,
            int width, int height) throws Exception {
        Class<?> c;
        try {
            c = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return;
        }
        for (Method m : c.getMethods()) {
            if (!m.getName().equals("LS_general") || !Modifier.isStatic(m.getModifiers()))
                continue;
            Class<?>[] types = m.getParameterTypes();
            int maps = 0;
            for (Class<?> t : types)
                if (Map.class.isAssignableFrom(t))
                    maps++;
            Object[] args = new Object[types.length];
            boolean firstInt = true;
            for (int i = 0; i < types.length; i++) {
                Class<?> t = types[i];
                if (t == BA.class) args[i] = ba;
                else if (t == View.class) args[i] = parent;
                else if (t == LayoutValues.class) args[i] = lv;
                else if (Map.class.isAssignableFrom(t)) {
                    args[i] = maps == 2 ? new HashMap<Object, Object>() : views;
                    maps = 1;
                }
                else if (t == int.class) { args[i] = firstInt ? width : height; firstInt = false; }
                else if (t == float.class) args[i] = lv.Scale;
            }
            invoke(m, null, args);
            return;
        }
    }

    /** The object whose _<tag> fields are bound: the class instance of a class-module BA, else the activity. */
    private static Object moduleOf(BA ba) {
        return ba.getClassInstance() != null ? ba.getClassInstance() : ba.activity;
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // try the superclass
            }
        }
        return null;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void bind(BA ba, Object module, String tag, View view) throws Exception {
        Field f = module == null ? null : findField(module.getClass(), "_" + tag);
        Class<?> type = f == null ? null : f.getType();
        Object value;
        if (type != null && ObjectWrapper.class.isAssignableFrom(type)) {
            ObjectWrapper w = (ObjectWrapper) type.getDeclaredConstructor().newInstance();
            w.setObject(view);
            if (w instanceof ViewWrapper)
                ((ViewWrapper<?>) w).initEvents(ba, tag);
            else
                events(ba, tag, view);
            value = w;
        } else if (type != null && customInit(type) != null) {
            value = type.getDeclaredConstructor().newInstance();
            invoke(customInit(type), value, ba, module, tag);
            LabelWrapper lbl = new LabelWrapper();
            lbl.setObject(new android.widget.TextView(view.getContext()));
            lbl.setText(view.getContentDescription());
            anywheresoftware.b4a.objects.collections.Map props = new anywheresoftware.b4a.objects.collections.Map();
            props.Initialize();
            invoke(type.getMethod("_designercreateview", Object.class, LabelWrapper.class, anywheresoftware.b4a.objects.collections.Map.class),
                    value, view, lbl, props);
        } else {
            events(ba, tag, view);
            if (type == null || !type.isInstance(view))
                return;
            value = view;
        }
        f.set(Modifier.isStatic(f.getModifiers()) ? null : module, value);
    }

    /** Method.invoke that rethrows the method's own exception. */
    private static Object invoke(Method m, Object target, Object... args) throws Exception {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Exception)
                throw (Exception) e.getCause();
            throw (Error) e.getCause();
        }
    }

    private static void events(BA ba, String tag, View view) {
        ViewWrapper<View> w = new ViewWrapper<View>();
        w.setObject(view);
        w.initEvents(ba, tag);
    }

    /** _initialize(BA, Object, String) of a B4X custom view class, or null. */
    private static Method customInit(Class<?> type) {
        try {
            return type.getMethod("_initialize", BA.class, Object.class, String.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
