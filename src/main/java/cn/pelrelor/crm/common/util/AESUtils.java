package cn.pelrelor.crm.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the project key and IV; the cipher text travels as Base64 (no line
 * breaks).
 */
public class AESUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "PelrelorCrmKey16".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "PelrelorCrmIv016".getBytes(StandardCharsets.UTF_8);

    public static String aesEncrypt(String plain) {
        try {
            // A new Cipher on every call, because a Cipher object keeps state and is not shared
            // across threads.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            // A null plain throws NullPointerException here, which reaches the caller as
            // IllegalStateException.
            byte[] bytes = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP gives a single line that fits in a header or a JSON string unchanged.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // Failures surface unchecked, so callers need no try block.
            throw new IllegalStateException("aes encrypt failed", e);
        }
    }

    /**
     * Returns "" for an empty body. Text that is not valid cipher text (for example a proxy's
     * error page) is returned unchanged, so the caller's JSON parsing reports it.
     */
    public static String aesDecrypt(String cipherText) {
        if (cipherText == null || cipherText.trim().isEmpty()) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            // Bad Base64, a wrong block length or bad padding all end in the catch below.
            byte[] bytes = cipher.doFinal(Base64.decode(cipherText.trim(), Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e("AESUtils", "aes decrypt failed: " + e);
            // The text is returned as it came in, untrimmed.
            return cipherText;
        }
    }
}
