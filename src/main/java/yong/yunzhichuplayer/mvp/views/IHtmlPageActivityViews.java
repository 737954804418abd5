/*
 * View hooks for the web page and player screen, without BaseView.
 */
package yong.yunzhichuplayer.mvp.views;

/**
 * 网页以及集成播放器view
 */
public interface IHtmlPageActivityViews {

    void initeWebView();

    void initedView();
}
