package com.jalnevan.criticalmessenger;

public class svc_sms_interceptor {
}
