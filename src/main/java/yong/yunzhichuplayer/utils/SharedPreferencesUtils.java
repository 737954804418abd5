/*
 * Wraps one private preferences file named "config": every getter and setter reopens it through
 * getSp, and writes go through apply(), which updates the in-memory copy at once and saves to disk
 * in the background.
 */
package yong.yunzhichuplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具：保存/读取登录信息、权限标记等
 */
public class SharedPreferencesUtils {
    private static final String NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveStringData(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * The default comes back when the key is absent.
     */
    public static String getStringData(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void saveBooleanData(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanData(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }
}
