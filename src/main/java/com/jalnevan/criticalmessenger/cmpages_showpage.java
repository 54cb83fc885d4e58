package com.jalnevan.criticalmessenger;

public class cmpages_showpage {
    public static Class<?> getObject() {
        throw new UnsupportedOperationException("stub");
    }
}
