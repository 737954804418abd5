/*
 * Builds an eight-character string by drawing each character independently from 36 lowercase
 * letters and digits, giving 36^8 possible results; one shared Random serves every call.
 */
package yong.yunzhichuplayer.utils;

import java.util.Random;

/**
 * 随机用户名
 */
public class RandomUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random random = new Random();

    /**
     * @return 8 位随机字母数字
     */
    public static String getRundom() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
