/*
 * trim() strips only characters up to U+0020; full-width spaces count as content.
 */
package yong.yunzhichuplayer.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 或只含空白时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
