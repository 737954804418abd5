/*
 * Eagerly created singleton; showToast builds and shows a short toast from BaseApplication's
 * context, so callers need not pass a Context.
 */
package yong.yunzhichuplayer.utils;

import android.widget.Toast;

import yong.yunzhichuplayer.manager.BaseApplication;

/**
 * 全局吐司：用应用的 context 显示短提示，需在主线程调用。
 */
public class ToastUtils {
    private static final ToastUtils instance = new ToastUtils();

    public static ToastUtils getInstance() {
        return instance;
    }

    public void showToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
