/*
 * Converts a timestamp string in seconds to a year/month/day string in the default locale and time
 * zone.
 */
package yong.yunzhichuplayer.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 秒级时间戳转成 yyyy/MM/dd，不是数字时抛 NumberFormatException
     */
    public static String timeslashData(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return sdf.format(new Date(Long.parseLong(time.trim()) * 1000));
    }
}
