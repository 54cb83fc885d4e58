package anywheresoftware.b4a.phone;

public class PhoneEvents {
    public PhoneEvents() {
    }
    public void InitializeWithPhoneState(anywheresoftware.b4a.BA p0, String p1, anywheresoftware.b4a.phone.Phone.PhoneId p2) {
        throw new UnsupportedOperationException("stub");
    }
    public void StopListening() {
        throw new UnsupportedOperationException("stub");
    }
}
