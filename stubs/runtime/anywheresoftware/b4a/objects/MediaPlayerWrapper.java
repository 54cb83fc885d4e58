package anywheresoftware.b4a.objects;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import anywheresoftware.b4a.BA;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

/**
 * Stand-in for the B4A Audio library's MediaPlayer: wraps android.media.MediaPlayer. Load(dir, file)
 * reads the APK asset (through a copy in the cache dir) when dir is File.DirAssets, a content URI
 * when dir is "ContentDir" (file is then the URI), else the file dir/file; it prepares synchronously.
 * Initialize2 raises <event>_complete when playback ends.
 */
public class MediaPlayerWrapper {
    private MediaPlayer mp;

    public MediaPlayerWrapper() {
    }
    public void Initialize() throws IllegalArgumentException, IllegalStateException, java.io.IOException {
        if (mp != null)
            mp.release();
        mp = new MediaPlayer();
    }
    public void Initialize2(anywheresoftware.b4a.BA p0, String p1) throws IllegalArgumentException, IllegalStateException, java.io.IOException {
        Initialize();
        final BA ba = p0;
        final String ev = p1.toLowerCase(Locale.ROOT) + "_complete";
        mp.setOnCompletionListener(m -> ba.raiseEvent(MediaPlayerWrapper.this, ev));
    }
    public boolean IsPlaying() {
        return mp != null && mp.isPlaying();
    }
    public void Load(String p0, String p1) throws IllegalArgumentException, IllegalStateException, java.io.IOException {
        Context c = BA.applicationContext;
        mp.reset();
        if (p0.equals(anywheresoftware.b4a.objects.streams.File.getDirAssets())) {
            // Played from a copy in the cache dir: compressed assets have no file descriptor.
            java.io.File copy = new java.io.File(c.getCacheDir(), "mp_" + p1.replace('/', '_'));
            try (InputStream in = c.getAssets().open(p1); FileOutputStream out = new FileOutputStream(copy)) {
                in.transferTo(out);
            }
            mp.setDataSource(copy.getAbsolutePath());
        } else if (p0.equals("ContentDir")) {
            mp.setDataSource(c, Uri.parse(p1));
        } else {
            mp.setDataSource(new java.io.File(p0, p1).getAbsolutePath());
        }
        mp.prepare();
    }
    public void Play() {
        mp.start();
    }
    public void Release() {
        if (mp != null)
            mp.release();
        mp = null;
    }
    public void setLooping(boolean p0) {
        mp.setLooping(p0);
    }
    public void SetVolume(float p0, float p1) {
        mp.setVolume(p0, p1);
    }
    /** Stops playback; Load must be called again before the next Play. */
    public void Stop() {
        if (mp != null)
            mp.stop();
    }
}
