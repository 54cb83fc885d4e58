/*
 * Declares the public class svc_send_logs, which has no fields or methods.
 */
package com.jalnevan.criticalmessenger;

public class svc_send_logs {
}
