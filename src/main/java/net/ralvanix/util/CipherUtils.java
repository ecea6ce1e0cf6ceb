/*
 * Turns Base64 ciphertext back into a UTF-8 string, using a key derived from a passphrase and a
 * salt.
 */
package net.ralvanix.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {

    /*
    *  AES/CBC/PKCS5Padding with a zero IV; the 256-bit key is PBKDF2WithHmacSHA1 (1000 rounds) of key and salt.
    *  The text is Base64.
    */
    public static String decrypt(String key, String salt, String text) throws Exception {
        // The key is derived again on every call, which pays the 1000 PBKDF2 rounds each time. The
        // same key and salt always give the same bytes.
        byte[] secret = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(key.toCharArray(), salt.getBytes("UTF-8"), 1000, 256)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret, "AES"), new IvParameterSpec(new byte[16]));
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
    }
}
