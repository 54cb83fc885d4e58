package anywheresoftware.b4a.objects;

public class MediaPlayerWrapper {
    public MediaPlayerWrapper() {
    }
    public void Initialize() throws IllegalArgumentException, IllegalStateException, java.io.IOException {
        throw new UnsupportedOperationException("stub");
    }
    public void Initialize2(anywheresoftware.b4a.BA p0, String p1) throws IllegalArgumentException, IllegalStateException, java.io.IOException {
        throw new UnsupportedOperationException("stub");
    }
    public boolean IsPlaying() {
        throw new UnsupportedOperationException("stub");
    }
    public void Load(String p0, String p1) throws IllegalArgumentException, IllegalStateException, java.io.IOException {
        throw new UnsupportedOperationException("stub");
    }
    public void Play() {
        throw new UnsupportedOperationException("stub");
    }
    public void Release() {
        throw new UnsupportedOperationException("stub");
    }
    public void setLooping(boolean p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void SetVolume(float p0, float p1) {
        throw new UnsupportedOperationException("stub");
    }
    public void Stop() {
        throw new UnsupportedOperationException("stub");
    }
}
