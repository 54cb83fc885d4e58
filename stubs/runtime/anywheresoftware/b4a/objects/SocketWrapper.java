package anywheresoftware.b4a.objects;

/**
 * Stand-in for the B4A Network library's Socket (TCP client): Initialize(eventName) makes a new
 * java.net.Socket; Connect connects on a background thread and raises eventName_Connected(success)
 * on the main looper (results of a socket replaced by Initialize or closed meanwhile are dropped).
 * The nested UDPSocket/UDPPacket are still skeletons.
 */
public class SocketWrapper {
    public SocketWrapper() {
    }
    private volatile java.net.Socket socket;
    private volatile boolean closed; // by Close()
    private String eventName;

    public void Close() throws java.io.IOException {
        java.net.Socket s = socket;
        closed = true;
        if (s != null)
            s.close();
    }
    public void Connect(final anywheresoftware.b4a.BA p0, final String p1, final int p2, final int p3) throws java.net.UnknownHostException {
        final java.net.Socket s = socket;
        final String ev = eventName + "_connected";
        Thread t = new Thread(() -> {
            boolean ok;
            try {
                s.connect(new java.net.InetSocketAddress(p1, p2), p3);
                ok = true;
            } catch (java.io.IOException | RuntimeException e) {
                ok = false;
            }
            if (s == socket && !closed)
                p0.raiseEventFromUI(SocketWrapper.this, ev, ok);
        }, "SocketWrapper-connect");
        t.setDaemon(true);
        t.start();
    }
    public java.io.InputStream getInputStream() throws java.io.IOException {
        return socket.getInputStream();
    }
    public java.io.OutputStream getOutputStream() throws java.io.IOException {
        return socket.getOutputStream();
    }
    public void Initialize(String p0) {
        eventName = p0.toLowerCase(java.util.Locale.US);
        socket = new java.net.Socket();
        closed = false;
    }
    public boolean IsInitialized() {
        return socket != null;
    }
    public static class UDPSocket {
        public UDPSocket() {
        }
        public void Close() {
            throw new UnsupportedOperationException("stub");
        }
        public void Initialize(anywheresoftware.b4a.BA p0, String p1, int p2, int p3) throws java.net.SocketException {
            throw new UnsupportedOperationException("stub");
        }
        public void Send(anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket p0) throws java.io.IOException {
            throw new UnsupportedOperationException("stub");
        }
        public static class UDPPacket {
            public UDPPacket() {
            }
            public byte[] getData() {
                throw new UnsupportedOperationException("stub");
            }
            public int getLength() {
                throw new UnsupportedOperationException("stub");
            }
            public int getOffset() {
                throw new UnsupportedOperationException("stub");
            }
            public void Initialize(byte[] p0, String p1, int p2) throws java.net.SocketException {
                throw new UnsupportedOperationException("stub");
            }
        }
    }
}
