package yong.yunzhichuplayer.mvp.views;

/**
 * 视频播放器view
 */
public interface IVideoPlayerActivityViews {
}
