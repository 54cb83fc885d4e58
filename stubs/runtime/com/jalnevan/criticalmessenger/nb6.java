package com.jalnevan.criticalmessenger;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import anywheresoftware.b4a.BA;

/**
 * Stand-in for the NB6 notification builder (a B4A library class compiled into the app's package):
 * _initialize creates the NotificationChannel (id, name, importance "MIN"/"LOW"/"DEFAULT"/"HIGH");
 * _build makes an android.app.Notification whose content intent starts the given module class (an
 * activity, or a service / receiver class) or Intent with the extra "Notification_Tag" = tag, and
 * returns it in a NotificationWrapper. Without a bitmap the small icon is the app icon, else
 * android.R.drawable.ic_dialog_info.
 */
public class nb6 {
    private Context ctx;
    private String channelId;
    private Bitmap icon;
    private boolean autoCancel, ongoing, sound, light, vibrate;

    public nb6() {
    }

    public String _autocancel(boolean p0) {
        autoCancel = p0;
        return "";
    }

    /** (title, content, tag, target): target is a module Class, an Intent or an IntentWrapper. */
    @SuppressWarnings("deprecation")
    public anywheresoftware.b4a.objects.NotificationWrapper _build(String p0, String p1, String p2, Object p3) {
        Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(ctx, channelId) : new Notification.Builder(ctx);
        b.setContentTitle(p0).setContentText(p1).setAutoCancel(autoCancel).setOngoing(ongoing);
        if (icon != null)
            b.setSmallIcon(Icon.createWithBitmap(icon));
        else
            b.setSmallIcon(ctx.getApplicationInfo().icon != 0 ? ctx.getApplicationInfo().icon : android.R.drawable.ic_dialog_info);
        b.setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (light ? Notification.DEFAULT_LIGHTS : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0));
        PendingIntent pi = contentIntent(p2, p3);
        if (pi != null)
            b.setContentIntent(pi);
        anywheresoftware.b4a.objects.NotificationWrapper w = new anywheresoftware.b4a.objects.NotificationWrapper();
        w.setObject(b.build());
        return w;
    }

    private PendingIntent contentIntent(String tag, Object target) {
        Intent in;
        Class<?> cls = null;
        if (target instanceof Class) {
            cls = (Class<?>) target;
            in = new Intent(ctx, cls);
        } else if (target instanceof Intent) {
            in = new Intent((Intent) target);
        } else if (target instanceof anywheresoftware.b4a.objects.IntentWrapper) {
            in = new Intent(((anywheresoftware.b4a.objects.IntentWrapper) target).getObject());
        } else {
            return null;
        }
        in.putExtra("Notification_Tag", tag);
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        int code = tag == null ? 0 : tag.hashCode();
        if (cls != null && Service.class.isAssignableFrom(cls))
            return PendingIntent.getService(ctx, code, in, flags);
        if (cls != null && BroadcastReceiver.class.isAssignableFrom(cls))
            return PendingIntent.getBroadcast(ctx, code, in, flags);
        if (cls == null || Activity.class.isAssignableFrom(cls))
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(ctx, code, in, flags);
    }

    /** (ba, channelId, channelName, importance). */
    public String _initialize(anywheresoftware.b4a.BA p0, String p1, String p2, String p3) {
        ctx = BA.applicationContext;
        channelId = p1;
        if (Build.VERSION.SDK_INT >= 26) {
            int importance;
            switch (p3 == null ? "" : p3.toUpperCase(java.util.Locale.ROOT)) {
                case "MIN": importance = NotificationManager.IMPORTANCE_MIN; break;
                case "LOW": importance = NotificationManager.IMPORTANCE_LOW; break;
                case "HIGH": importance = NotificationManager.IMPORTANCE_HIGH; break;
                default: importance = NotificationManager.IMPORTANCE_DEFAULT;
            }
            ctx.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(p1, p2, importance));
        }
        return "";
    }

    public String _ongoing(boolean p0) {
        ongoing = p0;
        return "";
    }

    /** (sound, light, vibrate). */
    public String _setdefaults(boolean p0, boolean p1, boolean p2) {
        sound = p0;
        light = p1;
        vibrate = p2;
        return "";
    }

    public String _smallicon(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper p0) {
        icon = p0 != null && p0.IsInitialized() ? p0.getObject() : null;
        return "";
    }
}
