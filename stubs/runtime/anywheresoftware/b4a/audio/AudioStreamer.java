package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;

import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;

/**
 * Stand-in for the B4A Audio library's AudioStreamer: the microphone on android.media.AudioRecord
 * and the speaker on android.media.AudioTrack (stream mode). Initialize2(ba, audioSource, eventName,
 * sampleRate, mono, bitsPerSample, volumeChannel) creates the recorder and the record buffer (the
 * private fields audioRecord and recordBuffer, which callers read and replace by reflection).
 * StartRecording reads the recorder into recordBuffer on a background thread and raises
 * eventName_RecordBuffer(byte[] copy) on the main looper; a failed read raises eventName_Error
 * with the exception as the module's LastException. StartPlaying opens the track; Write queues the
 * data for a background writer (false when the queue is full or the player is not started).
 */
public class AudioStreamer {
    public AudioStreamer() {
    }
    private BA ba;
    private String eventName;
    private int sampleRate, encoding, channelOut, streamType;
    private AudioRecord audioRecord;
    private byte[] recordBuffer;
    private AudioTrack audioTrack;
    private volatile Thread recorder, player;
    private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>(100);

    public void Initialize2(anywheresoftware.b4a.BA p0, int p1, String p2, int p3, boolean p4, int p5, int p6) {
        StopRecording();
        StopPlaying();
        if (audioRecord != null)
            audioRecord.release();
        ba = p0;
        eventName = p2.toLowerCase(Locale.US);
        sampleRate = p3;
        encoding = p5 == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        int channelIn = p4 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        channelOut = p4 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        streamType = p6;
        int min = AudioRecord.getMinBufferSize(sampleRate, channelIn, encoding);
        int size = min > 0 ? min : sampleRate / 10 * (p4 ? 1 : 2) * (p5 / 8);
        audioRecord = new AudioRecord(p1, sampleRate, channelIn, encoding, size * 4);
        recordBuffer = new byte[size];
    }

    public void StartRecording() {
        if (recorder != null)
            return;
        final AudioRecord rec = audioRecord;
        rec.startRecording();
        final String ev = eventName + "_recordbuffer";
        Thread t = new Thread() {
            @Override
            public void run() {
                while (recorder == this) {
                    byte[] buf = recordBuffer;
                    int n = rec.read(buf, 0, buf.length);
                    if (recorder != this)
                        return;
                    if (n < 0) {
                        fail(new java.io.IOException("AudioRecord.read: " + n));
                        return;
                    }
                    if (n > 0)
                        ba.raiseEventFromUI(AudioStreamer.this, ev, (Object) java.util.Arrays.copyOf(buf, n));
                }
            }
        };
        t.setName("AudioStreamer-record");
        t.setDaemon(true);
        recorder = t;
        t.start();
    }

    public void StopRecording() {
        Thread t = recorder;
        recorder = null;
        if (t == null)
            return;
        audioRecord.stop();
        try {
            t.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void StartPlaying() {
        if (player != null)
            return;
        int min = AudioTrack.getMinBufferSize(sampleRate, channelOut, encoding);
        final AudioTrack track = new AudioTrack(streamType, sampleRate, channelOut, encoding, Math.max(min, sampleRate / 5), AudioTrack.MODE_STREAM);
        track.play();
        audioTrack = track;
        queue.clear();
        Thread t = new Thread() {
            @Override
            public void run() {
                while (player == this) {
                    byte[] data;
                    try {
                        data = queue.poll(100, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (data != null && player == this && track.write(data, 0, data.length) < 0) {
                        fail(new java.io.IOException("AudioTrack.write failed"));
                        return;
                    }
                }
            }
        };
        t.setName("AudioStreamer-play");
        t.setDaemon(true);
        player = t;
        t.start();
    }

    public void StopPlaying() {
        Thread t = player;
        player = null;
        if (t == null)
            return;
        try {
            t.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioTrack.stop();
        audioTrack.release();
        audioTrack = null;
        queue.clear();
    }

    public boolean Write(byte[] p0) throws InterruptedException {
        return player != null && queue.offer(p0);
    }

    private void fail(final Exception e) {
        BA.handler.post(new Runnable() {
            public void run() {
                ba.setLastException(e);
                ba.raiseEvent(AudioStreamer.this, eventName + "_error");
            }
        });
    }
}
