/*
 * Requests the read and write external storage permissions from a stored activity, and checks any
 * list of permissions against the application context. needPermission only starts the system
 * dialog; the answer arrives later in the activity's result callback.
 */
package yong.yunzhichuplayer.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import yong.yunzhichuplayer.manager.BaseApplication;

/**
 * 存储权限：申请和检查
 */
public class PermissionUtils {
    private static final String[] STORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private Activity activity;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 申请存储权限，结果回到 activity 的 onRequestPermissionsResult(requestCode, ...)
     */
    public void needPermission(int requestCode) {
        ActivityCompat.requestPermissions(activity, STORAGE, requestCode);
    }

    /**
     * 所有权限都已获得时返回 true
     */
    public static boolean isGranted(String[] permissions) {
        // Stops at the first permission that is not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(BaseApplication.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
