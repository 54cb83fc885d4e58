package com.airlinemates.mlwifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.BA;

/**
 * Stand-in for the MLwifi library: the active network and the Wi-Fi connection, read from
 * ConnectivityManager and WifiManager.
 */
public class MLwifi {
    private static ConnectivityManager cm() {
        return (ConnectivityManager) BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
    private static WifiManager wm() {
        return (WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE);
    }
    private static WifiInfo info() {
        return wm().getConnectionInfo();
    }
    /** The ConnectivityManager type of the active network, -1 when there is none. */
    public int ActiveNetworkType() {
        NetworkInfo n = cm().getActiveNetworkInfo();
        return n == null ? -1 : n.getType();
    }
    public String ActiveNetworkTypeName() {
        NetworkInfo n = cm().getActiveNetworkInfo();
        return n == null ? "NONE" : n.getTypeName();
    }
    public void EnableWifi(boolean enable) {
        wm().setWifiEnabled(enable);
    }
    public boolean isOnline() {
        NetworkInfo n = cm().getActiveNetworkInfo();
        return n != null && n.isConnected() && n.isAvailable();
    }
    public static boolean isWifiConnected() {
        NetworkInfo n = cm().getActiveNetworkInfo();
        return n != null && n.isConnected() && n.getType() == ConnectivityManager.TYPE_WIFI;
    }
    public boolean isWifiEnabled() {
        return wm().isWifiEnabled();
    }
    /** Distance to the access point in metres, from the free-space path loss of its signal. */
    public double WifiAPDistance() {
        WifiInfo i = info();
        int mhz = i.getFrequency() > 0 ? i.getFrequency() : 2412;
        double exp = (27.55 - (20 * Math.log10(mhz)) + Math.abs(i.getRssi())) / 20.0;
        return Math.pow(10.0, exp);
    }
    public static String WifiBSSID() {
        String b = info().getBSSID();
        return b == null ? "" : b;
    }
    public static String WifiIpAddress() {
        int ip = info().getIpAddress();
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }
    public int WifiSignal() {
        return info().getRssi();
    }
    public int WifiSignalPct() {
        return WifiManager.calculateSignalLevel(info().getRssi(), 101);
    }
    public static String WifiSSID() {
        String s = info().getSSID();
        return s == null ? "" : s.replace("\"", "");
    }

    /** Starts a Wi-Fi scan; the results are not read by the app. */
    public static class MLWifiScanner {
        public void updateWifiList(BA ba) {
            wm().startScan();
        }
    }
}
