/*
 * Declares the public class scheduledlogoff, which has no fields or methods.
 */
package com.jalnevan.criticalmessenger;

public class scheduledlogoff {
}
