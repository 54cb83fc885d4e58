package anywheresoftware.b4a.gps;

public class LocationWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.location.Location> {
    public LocationWrapper() {
    }
    public double getLatitude() {
        throw new UnsupportedOperationException("stub");
    }
    public double getLongitude() {
        throw new UnsupportedOperationException("stub");
    }
    public float getSpeed() {
        throw new UnsupportedOperationException("stub");
    }
    public long getTime() {
        throw new UnsupportedOperationException("stub");
    }
    public void Initialize() {
        throw new UnsupportedOperationException("stub");
    }
}
