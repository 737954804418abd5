package yong.yunzhichuplayer.mvp.views;

/**
 * 本地媒体资源管理器view
 */
public class IFileBrowActivityViews {
}
