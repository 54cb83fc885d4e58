package com.jalnevan.criticalmessenger;

public class deviceinformation {
}
