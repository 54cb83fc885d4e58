package anywheresoftware.b4a.phone;

public class Phone {
    public Phone() {
    }
    public static String getManufacturer() {
        throw new UnsupportedOperationException("stub");
    }
    public static int GetMaxVolume(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static String getModel() {
        throw new UnsupportedOperationException("stub");
    }
    public static String GetNetworkOperatorName() {
        throw new UnsupportedOperationException("stub");
    }
    public static String getProduct() {
        throw new UnsupportedOperationException("stub");
    }
    public static int getSdkVersion() {
        throw new UnsupportedOperationException("stub");
    }
    public static String GetSimOperator() {
        throw new UnsupportedOperationException("stub");
    }
    public static int GetVolume(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static boolean IsNetworkRoaming() {
        throw new UnsupportedOperationException("stub");
    }
    public static void SetVolume(int p0, int p1, boolean p2) {
        throw new UnsupportedOperationException("stub");
    }
    public static class PhoneId {
        public PhoneId() {
        }
        public static String GetDeviceId() {
            throw new UnsupportedOperationException("stub");
        }
    }
    public static class PhoneSms {
        public PhoneSms() {
        }
        public static void Send2(String p0, String p1, boolean p2, boolean p3) {
            throw new UnsupportedOperationException("stub");
        }
    }
    public static class PhoneVibrate {
        public PhoneVibrate() {
        }
        public static void Vibrate(anywheresoftware.b4a.BA p0, long p1) {
            throw new UnsupportedOperationException("stub");
        }
    }
    public static class PhoneWakeState {
        public PhoneWakeState() {
        }
        public static void KeepAlive(anywheresoftware.b4a.BA p0, boolean p1) {
            throw new UnsupportedOperationException("stub");
        }
        public static void PartialLock(anywheresoftware.b4a.BA p0) {
            throw new UnsupportedOperationException("stub");
        }
        public static void ReleaseKeepAlive() {
            throw new UnsupportedOperationException("stub");
        }
        public static void ReleasePartialLock() {
            throw new UnsupportedOperationException("stub");
        }
    }
}
