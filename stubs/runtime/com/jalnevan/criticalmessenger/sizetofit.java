package com.jalnevan.criticalmessenger;

public class sizetofit {
}
