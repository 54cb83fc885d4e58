package uk.co.martinpearman.b4a.fusedlocationprovider;

/** Stand-in for the FusedLocationProvider library's LocationRequest wrapper (see FusedLocationProviderWrapper). */
public class LocationRequest extends anywheresoftware.b4a.AbsObjectWrapper<com.google.android.gms.location.LocationRequest> {
    public LocationRequest() {
    }
    public void Initialize() {
        setObject(new com.google.android.gms.location.LocationRequest());
    }
    /** Milliseconds after RequestLocationUpdates at which updates stop. */
    public void SetExpirationDuration(long p0) {
        getObject().expirationDuration = p0;
    }
    public void SetInterval(long p0) {
        getObject().interval = p0;
    }
    /** 100 high accuracy, 102 balanced, 104 low power, 105 no power. */
    public void SetPriority(int p0) {
        getObject().priority = p0;
    }
}
