/*
 * Stand-in for the CRM server (not to be had here): the wire rules it shares with the app.
 * The body is AES/CBC/PKCS5Padding + Base64 (cn.pelrelor.crm.common.util.AESUtils); the
 * signature is SignUtils' MD5 over the map HeaderInterceptor builds. Small and in-memory.
 */
package crmstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.RecordedRequest;

final class Wire {

    private static final byte[] KEY = "PelrelorCrmKey16".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "PelrelorCrmIv016".getBytes(StandardCharsets.UTF_8);
    private static final String SIGN_KEY = "pelrelor-crm-sign-2024";
    static final String TS = "xtapi-validate-timestamp";
    static final String COMPLEX = "xtapi-validate-complex-params";
    static final String ARRAYS = "xtapi-validate-complex-array-params";

    private Wire() {
    }

    static String encrypt(String plain) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Throws on text that is not our cipher text. */
    static String decrypt(String text) throws Exception {
        byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text.trim()));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    /** key=value of the non-null entries in key order, "&key=" + secret, MD5 lower-case hex. */
    static String sign(TreeMap<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            Object v = e.getValue();
            if (v == null) {
                continue;
            }
            sb.append(e.getKey()).append('=');
            sb.append(isComplex(v) || isCollection(v) ? JSON.toJSONString(v, SerializerFeature.MapSortField) : String.valueOf(v));
            sb.append('&');
        }
        sb.append("key=").append(SIGN_KEY);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isComplex(Object o) {
        return o != null && !(o instanceof CharSequence || o instanceof Number || o instanceof Boolean
                || o instanceof Character || o instanceof Enum) && !isCollection(o);
    }

    static boolean isCollection(Object o) {
        return o instanceof Collection || (o != null && o.getClass().isArray());
    }

    /**
     * Checks the signature headers against the decrypted body. The app signed the params before the
     * complex values were turned into JSON strings, so the keys the two headers list are parsed
     * back first, in the body itself (the handlers then see objects and lists). Returns null when
     * valid, else the reason.
     */
    static String checkSignature(Map<String, Object> body, RecordedRequest req, long windowMillis) {
        String ts = req.getHeader(TS);
        String signature = req.getHeader("xtapi-validate-signature");
        if (ts == null || signature == null) {
            return "缺少签名";
        }
        if (!"MD5".equals(req.getHeader("xtapi-validate-signtype"))) {
            return "不支持的签名方式";
        }
        long time;
        try {
            time = Long.parseLong(ts);
        } catch (NumberFormatException e) {
            return "签名时间戳错误";
        }
        if (Math.abs(System.currentTimeMillis() - time) > windowMillis) {
            return "请求已过期，请校准手机时间";
        }
        TreeMap<String, Object> headerEntries = new TreeMap<>();
        for (String header : new String[]{COMPLEX, ARRAYS}) {
            String keys = req.getHeader(header);
            if (keys == null || keys.isEmpty()) {
                continue;
            }
            for (String key : keys.split("\\|")) {
                Object v = body.get(key);
                if (v instanceof String) {
                    try {
                        body.put(key, JSON.parse((String) v));
                    } catch (RuntimeException e) {
                        return "签名错误";
                    }
                }
            }
            headerEntries.put(header, keys);
        }
        TreeMap<String, Object> signed = new TreeMap<>(body);
        signed.putAll(headerEntries);
        signed.put(TS, time);
        return sign(signed).equals(signature) ? null : "签名错误";
    }
}
