/*
 * Formats a timestamp given in seconds as a date string, using the default locale and time zone.
 */
package yong.yunzhichuplayer.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳转日期
 */
public class DateUtil {

    /**
     * @param seconds 秒级时间戳
     * @param format  日期格式，为空时用 yyyy-MM-dd HH:mm:ss
     * @return 时间戳为空时返回空字符串
     */
    public static String timeStamp2Date(String seconds, String format) {
        // The literal text "null" is treated like an empty value.
        if (TextUtils.isEmpty(seconds) || seconds.equals("null")) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // Seconds become milliseconds by multiplying by 1000; text that is not a whole number
        // after trimming throws NumberFormatException.
        return sdf.format(new Date(Long.parseLong(seconds.trim()) * 1000));
    }
}
