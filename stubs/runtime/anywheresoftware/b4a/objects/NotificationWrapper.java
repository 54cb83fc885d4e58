// Stand-in for the B4A runtime's (legacy) Notification object: the notification itself is built
// by the nb6 helper and set with setObject; Initialize makes a blank one. Notify/Cancel go through
// NotificationManager; a notification without a channel gets the default channel "b4a_default".
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class NotificationWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.app.Notification> {
    static final String DEFAULT_CHANNEL = "b4a_default";

    public NotificationWrapper() {
    }
    private static NotificationManager manager() {
        return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
    /** n with a channel (and the app icon if it has none). */
    static Notification withChannel(Notification n) {
        Context c = BA.applicationContext;
        if (n.icon == 0)
            n.icon = c.getApplicationInfo().icon;
        if (Build.VERSION.SDK_INT < 26 || n.getChannelId() != null)
            return n;
        NotificationManager nm = manager();
        if (nm.getNotificationChannel(DEFAULT_CHANNEL) == null)
            nm.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        return Notification.Builder.recoverBuilder(c, n).setChannelId(DEFAULT_CHANNEL).build();
    }
    public void Cancel(int p0) {
        manager().cancel(p0);
    }
    public void Initialize() {
        Notification n = new Notification();
        n.when = System.currentTimeMillis();
        setObject(n);
    }
    public void Notify(int p0) {
        manager().notify(p0, withChannel(getObject()));
    }
}
