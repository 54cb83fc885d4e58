package com.jalnevan.criticalmessenger;

public class popup_alarm_notify {
    public static Class<?> getObject() {
        throw new UnsupportedOperationException("stub");
    }
}
