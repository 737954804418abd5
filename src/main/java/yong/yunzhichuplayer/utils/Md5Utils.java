/*
 * Hashes the UTF-8 bytes of text into a lowercase hexadecimal MD5 string.
 */
package yong.yunzhichuplayer.utils;

import java.security.MessageDigest;

public class Md5Utils {
    /**
     * 字符串（UTF-8）的 MD5，32 位小写十六进制
     */
    public static String getMd5Code(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps a negative byte to 0..255, so -1 prints "ff"; 16 bytes at
                // two digits each give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
