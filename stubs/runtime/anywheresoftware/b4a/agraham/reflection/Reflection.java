package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Stand-in for agraham's Reflection library: operates on Target. GetField/SetField2 find declared
 * (also private) fields up the class chain; RunMethod(name) calls a no-arg method, RunMethod2(name,
 * arg, type) a one-arg method with the string arg converted to the named type ("int",
 * "java.lang.int", "java.lang.String", ...); RunStaticMethod(class, method, args, typeNames) with type
 * names as Class.forName takes them ("[B") or primitive names. GetContext(ba) is the module's
 * context, GetActivity(ba) the current activity.
 */
public class Reflection {
    public Reflection() {
    }
    public Object Target;

    public android.app.Activity GetActivity(anywheresoftware.b4a.BA p0) {
        if (p0.activity != null)
            return p0.activity;
        if (p0.sharedProcessBA != null && p0.sharedProcessBA.activityBA != null) {
            BA a = p0.sharedProcessBA.activityBA.get();
            if (a != null)
                return a.activity;
        }
        return null;
    }

    public android.content.Context GetContext(anywheresoftware.b4a.BA p0) {
        if (p0.context != null)
            return p0.context;
        if (p0.activity != null)
            return p0.activity;
        if (p0.service != null)
            return p0.service;
        return BA.applicationContext;
    }

    public Object GetField(String p0) throws Exception {
        return field(Target.getClass(), p0).get(Target);
    }

    public Object RunMethod(String p0) throws Exception {
        return invoke(method(Target.getClass(), p0), Target);
    }

    public Object RunMethod2(String p0, String p1, String p2) throws Exception {
        Class<?> t = type(p2);
        return invoke(method(Target.getClass(), p0, t), Target, convert(p1, t));
    }

    public Object RunStaticMethod(String p0, String p1, Object[] p2, String[] p3) throws Exception {
        Class<?>[] types = new Class<?>[p3 == null ? 0 : p3.length];
        for (int i = 0; i < types.length; i++)
            types[i] = type(p3[i]);
        return invoke(method(JavaObject.classFor(p0), p1, types), null, p2 == null ? new Object[0] : p2);
    }

    public void SetField2(String p0, Object p1) throws Exception {
        field(Target.getClass(), p0).set(Target, p1);
    }

    private static Object invoke(Method m, Object target, Object... args) throws Exception {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof Error)
                throw (Error) t;
            throw t instanceof Exception ? (Exception) t : e;
        }
    }

    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look further up
            }
        }
        return cls.getField(name);
    }

    /** A public method, through a public exported declaring type where possible; else a declared one made accessible. */
    private static Method method(Class<?> cls, String name, Class<?>... types) throws NoSuchMethodException {
        try {
            Method m = cls.getMethod(name, types);
            if (open(m.getDeclaringClass()))
                return m;
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                Method p = fromPublic(c, name, types);
                if (p != null)
                    return p;
            }
            m.trySetAccessible();
            return m;
        } catch (NoSuchMethodException e) {
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                try {
                    Method m = c.getDeclaredMethod(name, types);
                    m.setAccessible(true);
                    return m;
                } catch (NoSuchMethodException ignored) {
                    // look further up
                }
            }
            throw e;
        }
    }

    private static Method fromPublic(Class<?> c, String name, Class<?>[] types) {
        if (open(c)) {
            try {
                return c.getMethod(name, types);
            } catch (NoSuchMethodException ignored) {
                return null;
            }
        }
        for (Class<?> i : c.getInterfaces()) {
            Method m = fromPublic(i, name, types);
            if (m != null)
                return m;
        }
        return null;
    }

    private static boolean open(Class<?> c) {
        for (Class<?> o = c; o != null; o = o.getEnclosingClass())
            if (!Modifier.isPublic(o.getModifiers()))
                return false;
        return c.getModule().isExported(c.getPackageName());
    }

    private static Class<?> type(String name) throws ClassNotFoundException {
        String n = name.startsWith("java.lang.") && Character.isLowerCase(name.charAt(10)) ? name.substring(10) : name;
        switch (n) {
            case "int": return int.class;
            case "long": return long.class;
            case "float": return float.class;
            case "double": return double.class;
            case "boolean": return boolean.class;
            case "byte": return byte.class;
            case "short": return short.class;
            case "char": return char.class;
            default: return JavaObject.classFor(n);
        }
    }

    private static Object convert(String s, Class<?> t) {
        if (t == int.class || t == Integer.class) return Integer.parseInt(s);
        if (t == long.class || t == Long.class) return Long.parseLong(s);
        if (t == float.class || t == Float.class) return Float.parseFloat(s);
        if (t == double.class || t == Double.class) return Double.parseDouble(s);
        if (t == boolean.class || t == Boolean.class) return Boolean.parseBoolean(s);
        if (t == byte.class || t == Byte.class) return Byte.parseByte(s);
        if (t == short.class || t == Short.class) return Short.parseShort(s);
        if (t == char.class || t == Character.class) return s.charAt(0);
        return s;
    }
}
