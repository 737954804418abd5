/*
 * Reads and writes five display options for the file list, each a boolean kept under its own key
 * through SharedPreferencesUtils. When nothing has been saved, the getters fall back to defaults:
 * all videos and extensions default to false, while folder grouping, video length and files
 * default to true. Each setter writes only its own key, so the all-videos and by-folder options
 * are stored independently and nothing here keeps them consistent.
 */
package yong.yunzhichuplayer.utils;

import android.content.Context;

/**
 * 文件设置弹窗的五个选项，保存在 SharedPreferences
 */
public class FileSetting {
    private static final String ALL_VIDEO = "file_setting_all_video";
    private static final String WJJ = "file_setting_wjj";
    private static final String SLV_LENGTH = "file_setting_slv_length";
    private static final String SHOW_FILE = "file_setting_show_file";
    private static final String SHOW_KZM = "file_setting_show_kzm";

    //显示全部视频(默认按文件夹显示)
    public static boolean getAllVideo(Context context) {
        return SharedPreferencesUtils.getBooleanData(context, ALL_VIDEO, false);
    }

    public static void setAllVideo(Context context, boolean value) {
        SharedPreferencesUtils.saveBooleanData(context, ALL_VIDEO, value);
    }

    //按文件夹显示
    public static boolean getWJJ(Context context) {
        return SharedPreferencesUtils.getBooleanData(context, WJJ, true);
    }

    public static void setWjj(Context context, boolean value) {
        // Uses the same key that getWJJ reads.
        SharedPreferencesUtils.saveBooleanData(context, WJJ, value);
    }

    //显示视频时长
    public static boolean getSLVLength(Context context) {
        return SharedPreferencesUtils.getBooleanData(context, SLV_LENGTH, true);
    }

    public static void setSLVLength(Context context, boolean value) {
        SharedPreferencesUtils.saveBooleanData(context, SLV_LENGTH, value);
    }

    //显示文件
    public static boolean getShowFile(Context context) {
        return SharedPreferencesUtils.getBooleanData(context, SHOW_FILE, true);
    }

    public static void setShowFile(Context context, boolean value) {
        SharedPreferencesUtils.saveBooleanData(context, SHOW_FILE, value);
    }

    //显示扩展名
    public static boolean getShowKzm(Context context) {
        return SharedPreferencesUtils.getBooleanData(context, SHOW_KZM, false);
    }

    public static void setShowKzm(Context context, boolean value) {
        SharedPreferencesUtils.saveBooleanData(context, SHOW_KZM, value);
    }
}
