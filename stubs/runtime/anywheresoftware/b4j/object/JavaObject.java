/*
 * Constructor and method lookups go through find, which takes the first candidate whose name and
 * arity fit and whose parameters accept every argument through coerce, and otherwise falls back to
 * the first one that needs number conversion; it also fills the converted arguments that the later
 * invoke or newInstance receives. Members whose class is not public and exported are reached
 * through accessible, and fields through field, which also searches declared non-public fields up
 * the superclass chain.
 */
package anywheresoftware.b4j.object;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import anywheresoftware.b4a.BA;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Stand-in for the B4A JavaObject library: calls methods, constructors and fields by name through
 * java.lang.reflect. A wrapped Class (InitializeStatic) means static members of that class. Methods
 * are matched by name and argument count, arguments by runtime type (boxed primitives; a Number is
 * converted when no exact match exists; Null args = no args). A public method declared by a hidden
 * class is called through the public supertype that declares it. CreateEvent returns a
 * java.lang.reflect.Proxy whose calls raise <event>_event(methodName, args) on the given BA (even
 * while its activity is paused).
 */
public class JavaObject extends anywheresoftware.b4a.AbsObjectWrapper<Object> {
    private static final Object NO = new Object();

    public JavaObject() {
    }

    /** (ba, interfaceName, eventName, defaultValue): the value returned when the sub returns nothing. */
    public Object CreateEvent(anywheresoftware.b4a.BA p0, String p1, String p2, Object p3) throws Exception {
        final BA ba = p0;
        final Class<?> iface = classFor(p1);
        final String ev = p2.toLowerCase(Locale.ROOT) + "_event";
        final Object def = p3;
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                switch (m.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return iface.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                }
            }
            // Raised also while the activity is paused: an activity result arrives before its resume.
            Object r = ba.raiseEvent2(proxy, true, ev, false, new Object[]{m.getName(), args});
            Class<?> rt = m.getReturnType();
            if (rt == void.class)
                return null;
            Object v = coerce(rt, r != null ? r : def);
            if (v == NO)
                v = rt.isPrimitive() ? coerce(rt, 0) : null;
            return v == NO ? Boolean.FALSE : v;
        });
    }

    public Object GetField(String p0) throws Exception {
        Object o = getObject();
        boolean isStatic = o instanceof Class;
        Field f = field(isStatic ? (Class<?>) o : o.getClass(), p0);
        return f.get(isStatic ? null : o);
    }

    public anywheresoftware.b4j.object.JavaObject GetFieldJO(String p0) throws Exception {
        return wrap(GetField(p0));
    }

    /** The module's Context: its activity or service, else the foreground activity, else the application. */
    public anywheresoftware.b4j.object.JavaObject InitializeContext(anywheresoftware.b4a.BA p0) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Context c = p0.activity != null ? p0.activity : p0.service;
        if (c == null && (p0.context instanceof Activity || p0.context instanceof Service))
            c = p0.context;
        if (c == null && p0.sharedProcessBA != null && p0.sharedProcessBA.activityBA != null) {
            BA a = p0.sharedProcessBA.activityBA.get();
            if (a != null)
                c = a.activity;
        }
        if (c == null)
            c = p0.context != null ? p0.context : BA.applicationContext;
        setObject(c);
        return this;
    }

    public anywheresoftware.b4j.object.JavaObject InitializeNewInstance(String p0, Object[] p1) throws Exception {
        Object[] args = p1 == null ? new Object[0] : p1;
        Class<?> cls = classFor(p0);
        Object[] conv = new Object[args.length];
        Constructor<?> k = (Constructor<?>) find(cls.getConstructors(), null, false, args, conv);
        if (k == null)
            throw new NoSuchMethodException(cls.getName() + ": no constructor for " + args.length + " arguments");
        try {
            setObject(k.newInstance(conv));
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
        return this;
    }

    public anywheresoftware.b4j.object.JavaObject InitializeStatic(String p0) throws ClassNotFoundException {
        setObject(classFor(p0));
        return this;
    }

    public Object RunMethod(String p0, Object[] p1) throws Exception {
        Object target = getObject();
        Object[] args = p1 == null ? new Object[0] : p1;
        Object[] conv = new Object[args.length];
        Method m;
        Object inst = target;
        if (target instanceof Class) {
            m = (Method) find(((Class<?>) target).getMethods(), p0, true, args, conv);
            if (m != null)
                inst = null;
            else
                m = (Method) find(Class.class.getMethods(), p0, false, args, conv);
        } else {
            m = (Method) find(target.getClass().getMethods(), p0, false, args, conv);
        }
        if (m == null)
            throw new NoSuchMethodException((target instanceof Class ? ((Class<?>) target).getName() : target.getClass().getName())
                    + "." + p0 + " with " + args.length + " arguments");
        try {
            return accessible(m).invoke(inst, conv);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    public anywheresoftware.b4j.object.JavaObject RunMethodJO(String p0, Object[] p1) throws Exception {
        return wrap(RunMethod(p0, p1));
    }

    private static JavaObject wrap(Object o) {
        JavaObject j = new JavaObject();
        j.setObject(o);
        return j;
    }

    private static Exception unwrap(InvocationTargetException e) {
        Throwable t = e.getCause();
        if (t instanceof Error)
            throw (Error) t;
        return t instanceof Exception ? (Exception) t : e;
    }

    /**
     * Class by name; a dotted nested-class name (android.os.Build.VERSION) is tried with '$'.
     * Reflection's stand-in resolves names the same way.
     */
    public static Class<?> classFor(String name) throws ClassNotFoundException {
        String n = name;
        while (true) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                int i = n.lastIndexOf('.');
                if (i < 0)
                    throw new ClassNotFoundException(name);
                n = n.substring(0, i) + "$" + n.substring(i + 1);
            }
        }
    }

    /** The first candidate whose parameters take args exactly, else the first that takes them with number conversion. */
    private static Executable find(Executable[] list, String name, boolean staticOnly, Object[] args, Object[] out) {
        Executable loose = null;
        Object[] looseArgs = null;
        for (Executable x : list) {
            if (name != null && !x.getName().equals(name) || x.getParameterCount() != args.length)
                continue;
            if (x instanceof Method && (((Method) x).isBridge() || staticOnly && !Modifier.isStatic(x.getModifiers())))
                continue;
            Class<?>[] p = x.getParameterTypes();
            Object[] c = new Object[args.length];
            boolean ok = true, exact = true;
            for (int i = 0; i < p.length && ok; i++) {
                c[i] = coerce(p[i], args[i]);
                ok = c[i] != NO;
                exact &= c[i] == args[i];
            }
            if (!ok)
                continue;
            if (exact) {
                System.arraycopy(c, 0, out, 0, c.length);
                return x;
            }
            if (loose == null) {
                loose = x;
                looseArgs = c;
            }
        }
        if (loose != null)
            System.arraycopy(looseArgs, 0, out, 0, looseArgs.length);
        return loose;
    }

    /** a as a value of type p, or NO. */
    private static Object coerce(Class<?> p, Object a) {
        if (a == null)
            return p.isPrimitive() ? NO : null;
        Class<?> b = MethodType.methodType(p).wrap().returnType();
        if (b.isInstance(a))
            return a;
        if (a instanceof Number) {
            Number n = (Number) a;
            if (b == Integer.class) return n.intValue();
            if (b == Long.class) return n.longValue();
            if (b == Float.class) return n.floatValue();
            if (b == Double.class) return n.doubleValue();
            if (b == Short.class) return n.shortValue();
            if (b == Byte.class) return n.byteValue();
        }
        return NO;
    }

    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        try {
            Field f = cls.getField(name);
            if (!open(f.getDeclaringClass()))
                f.trySetAccessible();
            return f;
        } catch (NoSuchFieldException e) {
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f;
                } catch (NoSuchFieldException ignored) {
                    // look further up
                }
            }
            throw e;
        }
    }

    private static boolean open(Class<?> c) {
        for (Class<?> o = c; o != null; o = o.getEnclosingClass())
            if (!Modifier.isPublic(o.getModifiers()))
                return false;
        return c.getModule().isExported(c.getPackageName());
    }

    /** m itself when its class is public and exported, else the same method of a public supertype. */
    private static Method accessible(Method m) {
        Class<?> d = m.getDeclaringClass();
        if (open(d))
            return m;
        ArrayDeque<Class<?>> q = new ArrayDeque<>();
        ArrayList<Class<?>> seen = new ArrayList<>();
        q.add(d);
        while (!q.isEmpty()) {
            Class<?> c = q.poll();
            if (seen.contains(c))
                continue;
            seen.add(c);
            if (c != d && open(c)) {
                try {
                    return c.getMethod(m.getName(), m.getParameterTypes());
                } catch (NoSuchMethodException ignored) {
                    // try the next supertype
                }
            }
            if (c.getSuperclass() != null)
                q.add(c.getSuperclass());
            for (Class<?> i : c.getInterfaces())
                q.add(i);
        }
        m.trySetAccessible();
        return m;
    }
}
