/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex.
 */
package cn.pelrelor.crm.common.util;

import java.security.MessageDigest;

public class MD5Utils {

    /**
     * 进行MD5加密
     *
     * @param data 被加密的数据
     * @return 加密完成的字符串（16进制）
     */
    public static String getMd5(String data) {
        byte[] bytes = new byte[0];
        try {
            bytes = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder(40);
        int x;
        for (byte b : bytes) {
            // Bytes below 16 get a leading zero, e.g. 0x0a gives "0a", which keeps two chars per
            // byte and 32 in all; if hashing failed, bytes stays empty and "" is returned.
            if (((x = b & 0xff) >> 4) == 0) {
                builder.append("0").append(Integer.toHexString(x));
            } else {
                builder.append(Integer.toHexString(x));
            }
        }
        return builder.toString();
    }
}
