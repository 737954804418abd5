/*
 * Wraps the hidden-video list, which starts empty rather than null so a new bean can be appended
 * to at once.
 */
package yong.yunzhichuplayer.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 私密视频列表（存入PrivateVideoSp）
 */
public class PrivateVideoBean {
    private List<Video> videos = new ArrayList<>();

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }
}
