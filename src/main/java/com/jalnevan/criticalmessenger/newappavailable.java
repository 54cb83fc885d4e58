package com.jalnevan.criticalmessenger;

public class newappavailable {
    public static Class<?> getObject() {
        throw new UnsupportedOperationException("stub");
    }
}
