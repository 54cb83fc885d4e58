package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

/**
 * Stand-in for Martin Pearman's FusedLocationProvider library (Google Play services' fused location
 * provider), on Android's LocationManager. Connect raises eventName_ConnectionSuccess (or
 * eventName_ConnectionFailed(1), service missing, when there is no LocationManager);
 * RequestLocationUpdates asks LocationManager for updates of the provider the request's priority
 * names (100 high accuracy: gps; 102 balanced and 104 low power: network; 105 no power: passive)
 * every interval ms on the main looper, each raised as eventName_LocationChanged(LocationWrapper),
 * until the request's expiration duration (when set) or Disconnect. GetLastKnownLocation is the
 * newest last-known fix of the gps, network and passive providers (an uninitialized wrapper when
 * there is none).
 */
public class FusedLocationProviderWrapper {
    private BA ba;
    private String event;
    private LocationManager lm;
    private LocationListener listener;
    private Runnable expiry;

    public FusedLocationProviderWrapper() {
    }
    public void Connect() {
        final boolean ok = lm != null;
        BA.handler.post(new Runnable() {
            public void run() {
                if (ok)
                    ba.raiseEvent(FusedLocationProviderWrapper.this, event + "_connectionsuccess");
                else
                    ba.raiseEvent(FusedLocationProviderWrapper.this, event + "_connectionfailed", 1);
            }
        });
    }
    public void Disconnect() {
        if (lm != null && listener != null)
            lm.removeUpdates(listener);
        listener = null;
        if (expiry != null)
            BA.handler.removeCallbacks(expiry);
        expiry = null;
    }
    public anywheresoftware.b4a.gps.LocationWrapper GetLastKnownLocation() {
        Location best = null;
        for (String p : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            Location l = lm.getLastKnownLocation(p);
            if (l != null && (best == null || l.getTime() > best.getTime()))
                best = l;
        }
        LocationWrapper w = new LocationWrapper();
        w.setObject(best);
        return w;
    }
    public void Initialize(anywheresoftware.b4a.BA p0, String p1) {
        Disconnect();
        ba = p0;
        event = p1.toLowerCase(BA.cul);
        lm = (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }
    public void RequestLocationUpdates(com.google.android.gms.location.LocationRequest p0) {
        Disconnect();
        String provider;
        switch (p0.priority) {
            case 100: provider = LocationManager.GPS_PROVIDER; break;
            case 105: provider = LocationManager.PASSIVE_PROVIDER; break;
            default: provider = LocationManager.NETWORK_PROVIDER;
        }
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                LocationWrapper w = new LocationWrapper();
                w.setObject(location);
                ba.raiseEvent(FusedLocationProviderWrapper.this, event + "_locationchanged", w);
            }
        };
        lm.requestLocationUpdates(provider, p0.interval, p0.smallestDisplacement, listener, Looper.getMainLooper());
        if (p0.expirationDuration > 0) {
            expiry = new Runnable() {
                public void run() {
                    Disconnect();
                }
            };
            BA.handler.postDelayed(expiry, p0.expirationDuration);
        }
    }
}
