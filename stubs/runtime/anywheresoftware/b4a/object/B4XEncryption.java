package anywheresoftware.b4a.object;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the B4A B4XEncryption library: password-based AES. The format is this stand-in's
 * own (not the library's):
 * <pre>
 * output = salt (16 random bytes) | IV (16 random bytes) | AES-128-CBC/PKCS5Padding ciphertext
 * key    = PBKDF2WithHmacSHA1(password chars, salt, 10000 iterations, 128 bits)
 * </pre>
 * Decrypt reads the same layout (the status server uses it); a wrong password fails with
 * BadPaddingException (or yields garbage that the reader rejects).
 */
public class B4XEncryption {
    private static final int SALT = 16, IV = 16, ITERATIONS = 10000, KEY_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    public B4XEncryption() {
    }

    public byte[] Encrypt(byte[] p0, String p1) throws java.security.InvalidKeyException, java.security.InvalidAlgorithmParameterException, java.security.spec.InvalidKeySpecException, java.security.NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException, javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
        byte[] salt = new byte[SALT];
        byte[] iv = new byte[IV];
        RANDOM.nextBytes(salt);
        RANDOM.nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, key(p1, salt), new IvParameterSpec(iv));
        byte[] body = c.doFinal(p0);
        byte[] out = new byte[SALT + IV + body.length];
        System.arraycopy(salt, 0, out, 0, SALT);
        System.arraycopy(iv, 0, out, SALT, IV);
        System.arraycopy(body, 0, out, SALT + IV, body.length);
        return out;
    }

    public byte[] Decrypt(byte[] p0, String p1) throws GeneralSecurityException {
        if (p0.length < SALT + IV + 16)
            throw new javax.crypto.BadPaddingException("too short");
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, key(p1, Arrays.copyOfRange(p0, 0, SALT)),
                new IvParameterSpec(Arrays.copyOfRange(p0, SALT, SALT + IV)));
        return c.doFinal(p0, SALT + IV, p0.length - SALT - IV);
    }

    private static SecretKeySpec key(String password, byte[] salt) throws java.security.spec.InvalidKeySpecException, java.security.NoSuchAlgorithmException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, KEY_BITS);
        try {
            byte[] k = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return new SecretKeySpec(k, "AES");
        } finally {
            spec.clearPassword();
        }
    }
}
