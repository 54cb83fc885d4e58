/*
 * Declares the public class settings, which has no fields or methods.
 */
package com.jalnevan.criticalmessenger;

public class settings {
}
