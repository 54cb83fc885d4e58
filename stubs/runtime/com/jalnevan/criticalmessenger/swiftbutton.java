package com.jalnevan.criticalmessenger;

public class swiftbutton {
    public swiftbutton() {
    }
}
