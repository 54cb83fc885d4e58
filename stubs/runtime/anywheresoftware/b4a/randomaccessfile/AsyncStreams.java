package anywheresoftware.b4a.randomaccessfile;

/**
 * Stand-in for B4A's AsyncStreams (non-prefix mode): a reader thread raises eventName_NewData(byte[])
 * for each chunk read, eventName_Terminated at end of stream and eventName_Error on a read or write
 * failure, all on the main looper through the caller's BA; Write queues bytes to a writer thread.
 * Nothing is raised after Close. The private field 'aout' and its field 'out' (the OutputStream)
 * keep their names: svc_ping reads them by reflection to flush the stream.
 */
public class AsyncStreams {
    public AsyncStreams() {
    }
    private AOUT aout;
    private java.io.InputStream in;
    private volatile boolean open; // Initialize .. Close
    private volatile boolean live; // events may still be raised
    private anywheresoftware.b4a.BA ba;
    private String ev;

    private final class AOUT implements Runnable {
        final java.io.OutputStream out;
        final java.util.concurrent.LinkedBlockingQueue<byte[]> queue = new java.util.concurrent.LinkedBlockingQueue<>();
        static final byte[] STOP = new byte[0];

        AOUT(java.io.OutputStream out) {
            this.out = out;
        }

        public void run() {
            try {
                for (byte[] b = queue.take(); b != STOP; b = queue.take()) {
                    out.write(b);
                    out.flush();
                }
            } catch (java.io.IOException e) {
                fail("_error");
            } catch (InterruptedException e) {
                // closed
            }
        }
    }

    public void Close() throws java.io.IOException {
        if (!open)
            return;
        open = false;
        live = false;
        if (aout != null) {
            aout.queue.clear();
            aout.queue.offer(AOUT.STOP);
        }
        try {
            if (in != null)
                in.close();
        } finally {
            if (aout != null)
                aout.out.close();
        }
    }
    public void Initialize(anywheresoftware.b4a.BA p0, java.io.InputStream p1, java.io.OutputStream p2, String p3) throws java.io.IOException {
        ba = p0;
        ev = p3.toLowerCase(java.util.Locale.US);
        in = p1;
        aout = p2 == null ? null : new AOUT(p2);
        open = true;
        live = true;
        if (p1 != null) {
            final java.io.InputStream input = p1;
            Thread r = new Thread(() -> {
                byte[] buf = new byte[8192];
                try {
                    int n;
                    while ((n = input.read(buf)) >= 0)
                        if (n > 0 && live)
                            ba.raiseEventFromUI(this, ev + "_newdata", (Object) java.util.Arrays.copyOf(buf, n));
                    fail("_terminated");
                } catch (java.io.IOException e) {
                    fail("_error");
                }
            }, "AsyncStreams-reader");
            r.setDaemon(true);
            r.start();
        }
        if (aout != null) {
            Thread w = new Thread(aout, "AsyncStreams-writer");
            w.setDaemon(true);
            w.start();
        }
    }
    public boolean IsInitialized() {
        return open;
    }
    public boolean Write(byte[] p0) {
        if (!open || aout == null)
            return false;
        aout.queue.offer(p0.clone());
        return true;
    }

    /** Raises the end event once, unless the stream was closed by the caller. */
    private synchronized void fail(String suffix) {
        if (!live)
            return;
        live = false;
        ba.raiseEventFromUI(this, ev + suffix);
    }
}
