package anywheresoftware.b4a.audio;

public class AudioStreamer {
    public AudioStreamer() {
    }
    public void Initialize2(anywheresoftware.b4a.BA p0, int p1, String p2, int p3, boolean p4, int p5, int p6) {
        throw new UnsupportedOperationException("stub");
    }
    public void StartPlaying() {
        throw new UnsupportedOperationException("stub");
    }
    public void StartRecording() {
        throw new UnsupportedOperationException("stub");
    }
    public void StopPlaying() {
        throw new UnsupportedOperationException("stub");
    }
    public void StopRecording() {
        throw new UnsupportedOperationException("stub");
    }
    public boolean Write(byte[] p0) throws InterruptedException {
        throw new UnsupportedOperationException("stub");
    }
}
