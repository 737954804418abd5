package yong.yunzhichuplayer.mvp.views;

/**
 * 本地媒体流view
 */
public interface ILocalVideoFragmentViews {
}
