/*
 * Serializable record of one local video (title, thumbnail path, duration, file path), so it can
 * ride in an Intent extra; only title and path are readable.
 */
package yong.yunzhichuplayer.bean;

import java.io.Serializable;

/**
 * 传给播放页的本地视频
 */
public class LocalVideoBean implements Serializable {
    private String title;
    private String thumbPath;
    private long duration;
    private String path;

    public LocalVideoBean(String title, String thumbPath, long duration, String path) {
        this.title = title;
        this.thumbPath = thumbPath;
        this.duration = duration;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
