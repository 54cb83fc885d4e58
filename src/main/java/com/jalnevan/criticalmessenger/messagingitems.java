package com.jalnevan.criticalmessenger;

public class messagingitems {
    public static Class<?> getObject() {
        throw new UnsupportedOperationException("stub");
    }
}
