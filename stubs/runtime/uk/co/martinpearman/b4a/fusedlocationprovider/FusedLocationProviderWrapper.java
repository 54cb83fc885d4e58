package uk.co.martinpearman.b4a.fusedlocationprovider;

public class FusedLocationProviderWrapper {
    public FusedLocationProviderWrapper() {
    }
    public void Connect() {
        throw new UnsupportedOperationException("stub");
    }
    public void Disconnect() {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4a.gps.LocationWrapper GetLastKnownLocation() {
        throw new UnsupportedOperationException("stub");
    }
    public void Initialize(anywheresoftware.b4a.BA p0, String p1) {
        throw new UnsupportedOperationException("stub");
    }
    public void RequestLocationUpdates(com.google.android.gms.location.LocationRequest p0) {
        throw new UnsupportedOperationException("stub");
    }
}
