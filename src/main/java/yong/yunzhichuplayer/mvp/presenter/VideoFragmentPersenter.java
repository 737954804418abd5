/*
 * Loads the details of one video and passes them to IVideoFragmentViews, registering the request
 * through addSubscribe from BasePresenter.
 */
package yong.yunzhichuplayer.mvp.presenter;

import yong.yunzhichuplayer.bean.VideoDetailBean;
import yong.yunzhichuplayer.mvp.views.IVideoFragmentViews;
import yong.yunzhichuplayer.network.CommonSubscriber;
import yong.yunzhichuplayer.network.NetWorks;

public class VideoFragmentPersenter extends BasePresenter<IVideoFragmentViews> {
    private IVideoFragmentViews views;

    public VideoFragmentPersenter(IVideoFragmentViews views) {
        this.views = views;
    }

    /**
     * The vid is sent as the request argument. The reply counts only when its code is "1",
     * ignoring case, and its data is present.
     */
    public void creatVideoData(String vid) {
        addSubscribe(NetWorks.getVideoDetail(new CommonSubscriber<VideoDetailBean>() {
            @Override
            public void onNext(VideoDetailBean bean) {
                if (bean != null && bean.getCode().equalsIgnoreCase("1") & bean.getData() != null) {
                    views.updateData(bean.getData());
                } else {
                    views.onLoadFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }
        }, vid));
    }

}
