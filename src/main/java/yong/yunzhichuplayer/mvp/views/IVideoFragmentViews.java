/*
 * View callbacks for the player page: one video detail record and the load outcome.
 */
package yong.yunzhichuplayer.mvp.views;

import yong.yunzhichuplayer.bean.VideoDetailBean;

/**
 * 播放器页面Views
 */
public interface IVideoFragmentViews extends BaseView{
    void updateData(VideoDetailBean.Data result);

    void onLoadSuccess();

    void onLoadFailed();
}
