/*
 * Registers one receiver on the application context for just six broadcast actions, so unlike the
 * B4A Phone library's PhoneEvents it raises no events for other changes such as connectivity or
 * airplane mode. Calling InitializeWithPhoneState again first unregisters the previous receiver,
 * as StopListening does.
 */
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import java.util.Locale;

/**
 * Stand-in for the B4A Phone library's PhoneEvents: a BroadcastReceiver on the application context
 * that turns system broadcasts into module events:
 * <event>_batterychanged(level, scale, plugged, intent), <event>_screenon(intent),
 * <event>_screenoff(intent), <event>_smssentstatus(success, errorMessage, phoneNumber, intent)
 * (action Phone.PhoneSms.ACTION_SENT = "b4a.smssent", extra "phone"),
 * <event>_smsdelivered(phoneNumber, intent) and <event>_phonestatechanged(state, incomingNumber, intent).
 */
public class PhoneEvents {
    private BroadcastReceiver receiver;
    private Context context;

    public PhoneEvents() {
    }

    public void InitializeWithPhoneState(anywheresoftware.b4a.BA p0, String p1, anywheresoftware.b4a.phone.Phone.PhoneId p2) {
        StopListening();
        final BA ba = p0;
        final String ev = p1.toLowerCase(Locale.ROOT);
        context = BA.applicationContext;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String action = intent.getAction();
                if (action == null)
                    return;
                IntentWrapper iw = new IntentWrapper();
                iw.setObject(intent);
                switch (action) {
                    case Intent.ACTION_BATTERY_CHANGED:
                        ba.raiseEvent(PhoneEvents.this, ev + "_batterychanged", intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0),
                                intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100), intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0, iw);
                        break;
                    case Intent.ACTION_SCREEN_ON:
                        ba.raiseEvent(PhoneEvents.this, ev + "_screenon", iw);
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        ba.raiseEvent(PhoneEvents.this, ev + "_screenoff", iw);
                        break;
                    case Phone.PhoneSms.ACTION_SENT:
                        int code = getResultCode();
                        ba.raiseEvent(PhoneEvents.this, ev + "_smssentstatus", code == Activity.RESULT_OK, errorText(code),
                                String.valueOf(intent.getStringExtra("phone")), iw);
                        break;
                    case Phone.PhoneSms.ACTION_DELIVERED:
                        ba.raiseEvent(PhoneEvents.this, ev + "_smsdelivered", String.valueOf(intent.getStringExtra("phone")), iw);
                        break;
                    case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                        ba.raiseEvent(PhoneEvents.this, ev + "_phonestatechanged", String.valueOf(intent.getStringExtra(TelephonyManager.EXTRA_STATE)),
                                number == null ? "" : number, iw);
                        break;
                }
            }
        };
        IntentFilter f = new IntentFilter();
        f.addAction(Intent.ACTION_BATTERY_CHANGED);
        f.addAction(Intent.ACTION_SCREEN_ON);
        f.addAction(Intent.ACTION_SCREEN_OFF);
        f.addAction(Phone.PhoneSms.ACTION_SENT);
        f.addAction(Phone.PhoneSms.ACTION_DELIVERED);
        f.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // The SMS status broadcasts come from this app's own PendingIntents; system broadcasts reach
        // non-exported receivers too.
        if (Build.VERSION.SDK_INT >= 33)
            context.registerReceiver(receiver, f, Context.RECEIVER_NOT_EXPORTED);
        else
            context.registerReceiver(receiver, f);
    }

    private static String errorText(int code) {
        switch (code) {
            case Activity.RESULT_OK: return "OK";
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE: return "GENERIC_FAILURE";
            case SmsManager.RESULT_ERROR_RADIO_OFF: return "RADIO_OFF";
            case SmsManager.RESULT_ERROR_NULL_PDU: return "NULL_PDU";
            case SmsManager.RESULT_ERROR_NO_SERVICE: return "NO_SERVICE";
            default: return "ERROR_" + code;
        }
    }

    public void StopListening() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // already unregistered
            }
            receiver = null;
        }
    }
}
