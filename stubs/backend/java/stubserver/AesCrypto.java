// Stands in for the registration backend (cab and CRM services); this is not the real server.
// The AES scheme of the app's encdec/ classes: AES/CBC/PKCS5Padding, key = UTF-8 bytes of the key
// string (16/24/32 chars), IV = UTF-8 bytes of the 16-char salt string, Base64 without line breaks.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {

    private final String key;
    private final String salt;

    public AesCrypto(String key, String salt) {
        this.key = key;
        this.salt = salt;
    }

    public String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    /** Returns the plain text, or throws IllegalArgumentException when the text is not ours. */
    public String decrypt(String base64) {
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(base64.trim()));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("not encrypted with the current key", e);
        }
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(salt.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
