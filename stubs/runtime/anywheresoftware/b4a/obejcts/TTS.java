package anywheresoftware.b4a.obejcts;

import android.speech.tts.TextToSpeech;
import anywheresoftware.b4a.BA;
import java.util.Locale;

/**
 * Stand-in for the B4A TTS library (its package name is misspelled in the real library too): wraps
 * android.speech.tts.TextToSpeech; the engine's onInit raises <event>_ready(success) on the looper.
 * Robolectric's engine never answers, so under it the engine is reported ready at once.
 */
public class TTS extends anywheresoftware.b4a.AbsObjectWrapper<android.speech.tts.TextToSpeech> {
    public TTS() {
    }
    public void Initialize(anywheresoftware.b4a.BA p0, String p1) {
        final BA ba = p0;
        final String ev = p1.toLowerCase(Locale.ROOT) + "_ready";
        final TextToSpeech.OnInitListener ready = status -> ba.raiseEventFromUI(TTS.this, ev, status == TextToSpeech.SUCCESS);
        setObject(new TextToSpeech(BA.applicationContext, ready));
        if (anywheresoftware.b4a.keywords.HostGlue.ROBOLECTRIC)
            BA.handler.post(() -> ready.onInit(TextToSpeech.SUCCESS));
    }
    /** (language, country): true when the engine has the language. */
    public boolean SetLanguage(String p0, String p1) {
        Locale l = p1 == null || p1.isEmpty() ? new Locale(p0) : new Locale(p0, p1);
        return getObject().setLanguage(l) >= TextToSpeech.LANG_AVAILABLE;
    }
    /** (text, clearQueue). */
    public void Speak(String p0, boolean p1) {
        getObject().speak(p0, p1 ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, "b4a");
    }
    public void Stop() {
        getObject().stop();
    }
}
