package anywheresoftware.b4a.objects;

/**
 * Stand-in for the B4A Network library's Socket (TCP client): Initialize(eventName) makes a new
 * java.net.Socket; Connect connects on a background thread and raises eventName_Connected(success)
 * on the main looper (results of a socket replaced by Initialize or closed meanwhile are dropped).
 * The nested UDPSocket/UDPPacket are on java.net.DatagramSocket (see below).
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
    /**
     * UDPSocket on java.net.DatagramSocket: Initialize(ba, eventName, port, receiveBufferSize) binds
     * the port (0 = any); with an event name and a buffer size above 0 a background thread raises
     * eventName_PacketArrived(UDPPacket) on the main looper for each datagram received (packets of a
     * socket closed or re-initialised meanwhile are dropped). Send sends at once from the caller.
     */
    public static class UDPSocket {
        public UDPSocket() {
        }
        private volatile java.net.DatagramSocket socket;

        public void Close() {
            java.net.DatagramSocket s = socket;
            socket = null;
            if (s != null)
                s.close();
        }
        public void Initialize(final anywheresoftware.b4a.BA p0, String p1, int p2, final int p3) throws java.net.SocketException {
            Close();
            final java.net.DatagramSocket s = new java.net.DatagramSocket(p2);
            socket = s;
            if (p1 == null || p1.length() == 0 || p3 <= 0)
                return;
            final String ev = p1.toLowerCase(java.util.Locale.US) + "_packetarrived";
            Thread t = new Thread(() -> {
                while (s == socket) {
                    java.net.DatagramPacket d = new java.net.DatagramPacket(new byte[p3], p3);
                    try {
                        s.receive(d);
                    } catch (java.io.IOException e) {
                        return;
                    }
                    UDPPacket pk = new UDPPacket();
                    pk.packet = d;
                    if (s == socket)
                        p0.raiseEventFromUI(UDPSocket.this, ev, pk);
                }
            }, "UDPSocket-receive");
            t.setDaemon(true);
            t.start();
        }
        public void Send(anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket p0) throws java.io.IOException {
            java.net.DatagramSocket s = socket;
            if (s == null)
                throw new java.net.SocketException("UDPSocket not initialized");
            s.send(p0.packet);
        }
        /** UDPPacket: a java.net.DatagramPacket; Initialize(data, host, port) resolves the host. */
        public static class UDPPacket {
            public UDPPacket() {
            }
            java.net.DatagramPacket packet;

            public byte[] getData() {
                return packet.getData();
            }
            public int getLength() {
                return packet.getLength();
            }
            public int getOffset() {
                return packet.getOffset();
            }
            public void Initialize(byte[] p0, String p1, int p2) throws java.net.SocketException {
                try {
                    packet = new java.net.DatagramPacket(p0, p0.length, java.net.InetAddress.getByName(p1), p2);
                } catch (java.net.UnknownHostException e) {
                    java.net.SocketException se = new java.net.SocketException(e.getMessage());
                    se.initCause(e);
                    throw se;
                }
            }
        }
    }
}
