/*
 * Reports whether the active network is connected, using the application context so no caller
 * context is needed; no ConnectivityManager or no active network counts as offline.
 */
package yong.yunzhichuplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import yong.yunzhichuplayer.manager.BaseApplication;

/**
 * 网络状态（用应用的 Context）。
 */
public class NetWorkUtils {
    /**
     * 当前是否有可用网络
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
