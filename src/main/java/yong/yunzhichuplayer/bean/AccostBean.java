/*
 * Response holder for the accost-phrase list: a string status code plus a list of entries, each
 * pairing a title with its summary text.
 */
package yong.yunzhichuplayer.bean;

import java.util.List;

/**
 * 搭讪语列表：每条有标题 title 和内容 summary。
 */
public class AccostBean {
    private String code;
    private List<ListBean> beans;

    public String getCode() {
        return code;
    }

    public List<ListBean> getBeans() {
        return beans;
    }

    public static class ListBean {
        private String title;
        private String summary;

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }
    }
}
