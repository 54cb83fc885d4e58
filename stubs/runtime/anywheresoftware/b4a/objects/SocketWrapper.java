package anywheresoftware.b4a.objects;

public class SocketWrapper {
    public SocketWrapper() {
    }
    public void Close() throws java.io.IOException {
        throw new UnsupportedOperationException("stub");
    }
    public void Connect(anywheresoftware.b4a.BA p0, String p1, int p2, int p3) throws java.net.UnknownHostException {
        throw new UnsupportedOperationException("stub");
    }
    public java.io.InputStream getInputStream() throws java.io.IOException {
        throw new UnsupportedOperationException("stub");
    }
    public java.io.OutputStream getOutputStream() throws java.io.IOException {
        throw new UnsupportedOperationException("stub");
    }
    public void Initialize(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public boolean IsInitialized() {
        throw new UnsupportedOperationException("stub");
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
