package yong.yunzhichuplayer.mvp.views;

/**
 * 隐私条款页面views
 */
public interface YinSiActivityViews extends BaseView {
}
