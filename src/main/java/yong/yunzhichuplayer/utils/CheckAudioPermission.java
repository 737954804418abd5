/*
 * Reports whether the given permission, whatever it is, is currently granted, checked through the
 * supplied context.
 */
package yong.yunzhichuplayer.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 检查是否已获得某个权限
 */
public class CheckAudioPermission {

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
