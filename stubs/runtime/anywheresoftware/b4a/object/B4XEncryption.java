package anywheresoftware.b4a.object;

public class B4XEncryption {
    public B4XEncryption() {
    }
    public byte[] Encrypt(byte[] p0, String p1) throws java.security.InvalidKeyException, java.security.InvalidAlgorithmParameterException, java.security.spec.InvalidKeySpecException, java.security.NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException, javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
        throw new UnsupportedOperationException("stub");
    }
}
