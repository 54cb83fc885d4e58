/*
 * Declares the class notes, which has no fields, methods or behaviour of its own.
 */
package com.jalnevan.criticalmessenger;

public class notes {
}
