package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest (not on Maven Central): the interval and
 * priority (and expiration) that the fused-location stand-in hands to Android's LocationManager.
 */
public class LocationRequest {
    public long interval;
    public long fastestInterval;
    public int priority;
    public float smallestDisplacement;
    public long expirationDuration;
}
