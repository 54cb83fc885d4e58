package com.jalnevan.criticalmessenger;

public class svc_watchdog {
    public static Class<?> getObject() {
        throw new UnsupportedOperationException("stub");
    }
}
