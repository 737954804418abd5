/*
 * One page of the network video list: a string code plus a list of Data entries, each with tid,
 * title and url.
 */
package yong.yunzhichuplayer.bean;

import java.util.List;

/**
 * 网络视频列表（一页）。
 */
public class VideoListBean {
    private String code;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String tid;
        private String title;
        private String url;
    }
}
