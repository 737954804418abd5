/*
 * Wraps one video thumbnail bitmap, set once at construction.
 */
package yong.yunzhichuplayer.bean;

import android.graphics.Bitmap;

/**
 * 已加载的视频缩略图
 */
public class LoadedImage {
    private Bitmap bitmap;

    public LoadedImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
