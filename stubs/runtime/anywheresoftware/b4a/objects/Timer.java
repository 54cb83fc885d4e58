package anywheresoftware.b4a.objects;

public class Timer {
    public Timer() {
    }
    public boolean getEnabled() {
        throw new UnsupportedOperationException("stub");
    }
    public long getInterval() {
        throw new UnsupportedOperationException("stub");
    }
    public void Initialize(anywheresoftware.b4a.BA p0, String p1, long p2) {
        throw new UnsupportedOperationException("stub");
    }
    public boolean IsInitialized() {
        throw new UnsupportedOperationException("stub");
    }
    public void setEnabled(boolean p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void setInterval(long p0) {
        throw new UnsupportedOperationException("stub");
    }
}
