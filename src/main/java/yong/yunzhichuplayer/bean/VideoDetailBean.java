/*
 * Network video detail response: a string code and one Data block with tid, title and url.
 */
package yong.yunzhichuplayer.bean;

/**
 * 网络视频详情。
 */
public class VideoDetailBean {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String tid;
        private String title;
        private String url;
    }
}
