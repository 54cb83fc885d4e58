package com.airlinemates.mlwifi;

public class MLwifi {
    public MLwifi() {
    }
    public int ActiveNetworkType() {
        throw new UnsupportedOperationException("stub");
    }
    public String ActiveNetworkTypeName() {
        throw new UnsupportedOperationException("stub");
    }
    public void EnableWifi(boolean p0) {
        throw new UnsupportedOperationException("stub");
    }
    public boolean isOnline() {
        throw new UnsupportedOperationException("stub");
    }
    public static boolean isWifiConnected() {
        throw new UnsupportedOperationException("stub");
    }
    public boolean isWifiEnabled() {
        throw new UnsupportedOperationException("stub");
    }
    public double WifiAPDistance() {
        throw new UnsupportedOperationException("stub");
    }
    public static String WifiBSSID() {
        throw new UnsupportedOperationException("stub");
    }
    public static String WifiIpAddress() {
        throw new UnsupportedOperationException("stub");
    }
    public int WifiSignal() {
        throw new UnsupportedOperationException("stub");
    }
    public int WifiSignalPct() {
        throw new UnsupportedOperationException("stub");
    }
    public static String WifiSSID() {
        throw new UnsupportedOperationException("stub");
    }
    public static class MLWifiScanner {
        public MLWifiScanner() {
        }
        public void updateWifiList(anywheresoftware.b4a.BA p0) {
            throw new UnsupportedOperationException("stub");
        }
    }
}
