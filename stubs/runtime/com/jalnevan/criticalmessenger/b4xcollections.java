package com.jalnevan.criticalmessenger;

public class b4xcollections {
}
