/*
 * Both factories build the toast from the caller's context and differ only in duration,
 * LENGTH_SHORT versus LENGTH_LONG.
 */
package yong.yunzhichuplayer.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具：返回 Toast，由调用者 show()
 */
public class ToastUtil {

    public static Toast getToast(Context context, String msg) {
        return Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    }

    public static Toast getlongToast(Context context, String msg) {
        return Toast.makeText(context, msg, Toast.LENGTH_LONG);
    }
}
