package anywheresoftware.b4a.obejcts;

public class TTS extends anywheresoftware.b4a.AbsObjectWrapper<android.speech.tts.TextToSpeech> {
    public TTS() {
    }
    public void Initialize(anywheresoftware.b4a.BA p0, String p1) {
        throw new UnsupportedOperationException("stub");
    }
    public boolean SetLanguage(String p0, String p1) {
        throw new UnsupportedOperationException("stub");
    }
    public void Speak(String p0, boolean p1) {
        throw new UnsupportedOperationException("stub");
    }
    public void Stop() {
        throw new UnsupportedOperationException("stub");
    }
}
