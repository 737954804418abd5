/*
 * Thin view helpers: the screen size comes straight from ScreenSizeUtils, and getLocation fills a
 * fresh two-element array through View.getLocationOnScreen.
 */
package yong.yunzhichuplayer.utils;

import android.view.View;

/**
 * 屏幕工具：屏幕尺寸、控件在屏幕上的位置
 */
public class ScreenUtils {

    /**
     * @return [0] 宽，[1] 高（像素）
     */
    public static int[] getScreenSize() {
        return ScreenSizeUtils.getScreenSize();
    }

    /**
     * @return 控件左上角在屏幕上的坐标 [0] x，[1] y
     */
    public static int[] getLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}
