/*
 * Every call looks up its system service from BA.applicationContext at the moment of the call, so
 * that context must be set first. The telephony queries give "" or false when the service or its
 * value is absent. Each SMS status PendingIntent is a broadcast to this app's own package with a
 * fresh request code, so an earlier pending report is not overwritten. The two wake locks live in
 * static fields, and a repeated KeepAlive or PartialLock does nothing while its lock is still
 * held.
 */
package anywheresoftware.b4a.phone;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import anywheresoftware.b4a.BA;

/**
 * Stand-in for the B4A Phone library's Phone object and its nested PhoneId, PhoneSms, PhoneVibrate
 * and PhoneWakeState: device facts from Build, volumes through AudioManager (channel = stream type),
 * operator data from TelephonyManager, SMS through SmsManager, vibration and wake locks.
 */
public class Phone {
    public Phone() {
    }

    static Context ctx() {
        return BA.applicationContext;
    }

    private static AudioManager audio() {
        return (AudioManager) ctx().getSystemService(Context.AUDIO_SERVICE);
    }

    private static TelephonyManager tel() {
        return (TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
    public static int GetMaxVolume(int p0) {
        return audio().getStreamMaxVolume(p0);
    }
    public static String getModel() {
        return Build.MODEL;
    }
    public static String GetNetworkOperatorName() {
        TelephonyManager t = tel();
        return t == null || t.getNetworkOperatorName() == null ? "" : t.getNetworkOperatorName();
    }
    public static String getProduct() {
        return Build.PRODUCT;
    }
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
    public static String GetSimOperator() {
        TelephonyManager t = tel();
        return t == null || t.getSimOperator() == null ? "" : t.getSimOperator();
    }
    public static int GetVolume(int p0) {
        return audio().getStreamVolume(p0);
    }
    public static boolean IsNetworkRoaming() {
        TelephonyManager t = tel();
        return t != null && t.isNetworkRoaming();
    }
    /** (channel = AudioManager stream type, volume, showUI). */
    public static void SetVolume(int p0, int p1, boolean p2) {
        audio().setStreamVolume(p0, p1, p2 ? AudioManager.FLAG_SHOW_UI : 0);
    }

    public static class PhoneId {
        public PhoneId() {
        }
        /**
         * Below API 29 with READ_PHONE_STATE granted: TelephonyManager's device id (IMEI/MEID).
         * Otherwise (API 29+ forbids it to apps) Settings.Secure.ANDROID_ID; "" when neither is there.
         */
        @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
        public static String GetDeviceId() {
            Context c = ctx();
            String id = null;
            if (Build.VERSION.SDK_INT < 29
                    && c.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    id = tel().getDeviceId();
                } catch (SecurityException e) {
                    id = null;
                }
            }
            if (id == null || id.isEmpty())
                id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        }
    }

    public static class PhoneSms {
        /** Broadcast action of the sent-status PendingIntent (PhoneEvents listens for it); extra "phone" = number. */
        public static final String ACTION_SENT = "b4a.smssent";
        /** Broadcast action of the delivery-report PendingIntent; extra "phone" = number. */
        public static final String ACTION_DELIVERED = "b4a.smsdelivered";
        private static int requestCode;

        public PhoneSms() {
        }
        /** (number, text, receiveSentNotification, receiveDeliveredNotification). */
        @SuppressWarnings("deprecation")
        public static void Send2(String p0, String p1, boolean p2, boolean p3) {
            Context c = ctx();
            // The default-subscription manager, as the tree's own multipart Send3/Send4 use.
            SmsManager.getDefault().sendTextMessage(p0, null, p1, p2 ? pending(c, ACTION_SENT, p0) : null, p3 ? pending(c, ACTION_DELIVERED, p0) : null);
        }

        private static PendingIntent pending(Context c, String action, String number) {
            Intent i = new Intent(action).setPackage(c.getPackageName()).putExtra("phone", number);
            return PendingIntent.getBroadcast(c, ++requestCode, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    public static class PhoneVibrate {
        public PhoneVibrate() {
        }
        @SuppressWarnings("deprecation")
        public static void Vibrate(anywheresoftware.b4a.BA p0, long p1) {
            Vibrator v = (Vibrator) ctx().getSystemService(Context.VIBRATOR_SERVICE);
            if (v == null)
                return;
            if (Build.VERSION.SDK_INT >= 26)
                v.vibrate(VibrationEffect.createOneShot(p1, VibrationEffect.DEFAULT_AMPLITUDE));
            else
                v.vibrate(p1);
        }
    }

    public static class PhoneWakeState {
        private static PowerManager.WakeLock partial, keepAlive;

        public PhoneWakeState() {
        }
        private static PowerManager pm() {
            return (PowerManager) ctx().getSystemService(Context.POWER_SERVICE);
        }
        /** Keeps the screen on (bright or dim) and turns it on if it is off, until ReleaseKeepAlive. */
        @SuppressWarnings("deprecation")
        public static void KeepAlive(anywheresoftware.b4a.BA p0, boolean p1) {
            if (keepAlive != null && keepAlive.isHeld())
                return;
            int level = p1 ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK;
            keepAlive = pm().newWakeLock(level | PowerManager.ACQUIRE_CAUSES_WAKEUP, "b4a:keepalive");
            keepAlive.acquire();
        }
        /** Keeps the CPU running until ReleasePartialLock. */
        public static void PartialLock(anywheresoftware.b4a.BA p0) {
            if (partial != null && partial.isHeld())
                return;
            partial = pm().newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "b4a:partial");
            partial.acquire();
        }
        public static void ReleaseKeepAlive() {
            if (keepAlive != null && keepAlive.isHeld())
                keepAlive.release();
            keepAlive = null;
        }
        public static void ReleasePartialLock() {
            if (partial != null && partial.isHeld())
                partial.release();
            partial = null;
        }
    }
}
