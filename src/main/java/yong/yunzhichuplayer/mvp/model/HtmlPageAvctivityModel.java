/*
 * Supplies a fixed web address as its path through IHtmlPageActivityModel.
 */
package yong.yunzhichuplayer.mvp.model;

public class HtmlPageAvctivityModel implements IHtmlPageActivityModel {
    private String path ="http://www.baidu.com";

    @Override
    public String getPath() {
        return path;
    }
}
