package anywheresoftware.b4a.gps;

/** Stand-in for the B4A GPS library's Location wrapper, on android.location.Location. */
public class LocationWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.location.Location> {
    public double getLatitude() {
        return getObject().getLatitude();
    }
    public double getLongitude() {
        return getObject().getLongitude();
    }
    public float getSpeed() {
        return getObject().getSpeed();
    }
    public long getTime() {
        return getObject().getTime();
    }
    public void Initialize() {
        setObject(new android.location.Location(""));
    }
}
