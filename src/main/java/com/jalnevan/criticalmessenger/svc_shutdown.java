/*
 * Declares the public class svc_shutdown, which has no fields or methods.
 */
package com.jalnevan.criticalmessenger;

public class svc_shutdown {
}
