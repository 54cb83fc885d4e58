/*
 * Declares the public class privacy_policy, which has no fields or methods.
 */
package com.jalnevan.criticalmessenger;

public class privacy_policy {
}
