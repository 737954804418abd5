/*
 * Reads the width and height in pixels from the display metrics of BaseApplication's context, so
 * callers need no Activity of their own.
 */
package yong.yunzhichuplayer.utils;

import android.util.DisplayMetrics;

import yong.yunzhichuplayer.manager.BaseApplication;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenSizeUtils {

    /**
     * @return [0] 宽，[1] 高
     */
    public static int[] getScreenSize() {
        DisplayMetrics dm = BaseApplication.getContext().getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
