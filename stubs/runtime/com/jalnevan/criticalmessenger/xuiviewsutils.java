package com.jalnevan.criticalmessenger;

public class xuiviewsutils {
}
