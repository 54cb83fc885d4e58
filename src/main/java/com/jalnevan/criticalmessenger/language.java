/*
 * Declares an empty class with no fields or methods, only Java's implicit default constructor.
 */
package com.jalnevan.criticalmessenger;

public class language {
}
