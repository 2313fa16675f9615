/*
 * Decrypts Base64 text with DES in CBC mode and PKCS5 padding, using the key string's UTF-8 bytes.
 */
package com.dravator.des;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/** DES/CBC/PKCS5Padding with the key's bytes as key and IV; cipher text in Base64. */
public class DESUtils {

    public static String decryptDES(String cipherText, String key) throws Exception {
        // Both DESKeySpec and the IV take the first 8 of these bytes, so the key must encode to at
        // least 8 bytes.
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                new IvParameterSpec(keyBytes, 0, 8));
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
