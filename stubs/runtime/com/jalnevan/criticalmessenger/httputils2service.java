package com.jalnevan.criticalmessenger;

public class httputils2service {
    public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper _hc;
    public static Class<?> getObject() {
        throw new UnsupportedOperationException("stub");
    }
}
