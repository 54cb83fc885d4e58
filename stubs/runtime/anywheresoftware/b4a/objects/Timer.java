// Stand-in for the B4A runtime's Timer: while Enabled, raises <eventName>_tick on the module of
// the given BA every Interval ms through the main-looper Handler (Robolectric moves it with its
// clock). Initialize leaves it disabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private boolean enabled;
    private final Runnable tick = new Runnable() {
        public void run() {
            if (!enabled)
                return;
            BA.handler.postDelayed(this, interval);
            ba.raiseEvent2(Timer.this, false, event, false);
        }
    };

    public Timer() {
    }
    public boolean getEnabled() {
        return enabled;
    }
    public long getInterval() {
        return interval;
    }
    public void Initialize(anywheresoftware.b4a.BA p0, String p1, long p2) {
        enabled = false;
        BA.handler.removeCallbacks(tick);
        ba = p0;
        event = p1.toLowerCase(BA.cul) + "_tick";
        interval = p2;
    }
    public boolean IsInitialized() {
        return ba != null;
    }
    /** Enabling an enabled timer changes nothing. */
    public void setEnabled(boolean p0) {
        if (p0 == enabled)
            return;
        enabled = p0;
        restart();
    }
    /** A new interval restarts an enabled timer. */
    public void setInterval(long p0) {
        interval = p0;
        restart();
    }
    private void restart() {
        BA.handler.removeCallbacks(tick);
        if (enabled)
            BA.handler.postDelayed(tick, interval);
    }
}
