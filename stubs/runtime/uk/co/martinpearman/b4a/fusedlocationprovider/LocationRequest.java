package uk.co.martinpearman.b4a.fusedlocationprovider;

public class LocationRequest extends anywheresoftware.b4a.AbsObjectWrapper<com.google.android.gms.location.LocationRequest> {
    public LocationRequest() {
    }
    public void Initialize() {
        throw new UnsupportedOperationException("stub");
    }
    public void SetExpirationDuration(long p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void SetInterval(long p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void SetPriority(int p0) {
        throw new UnsupportedOperationException("stub");
    }
}
