/*
 * View callbacks that receive one page of video list items and the outcome of loading it.
 */
package yong.yunzhichuplayer.mvp.views;

import java.util.List;

import yong.yunzhichuplayer.bean.VideoListBean;

/**
 * 首页横屏视频viewpage的view
 */
public interface ILoadingMoreFragmentViews extends BaseView{
    void updateData(List<VideoListBean.Data> result);

    void onLoadSuccess();

    void onLoadFailed();
}
