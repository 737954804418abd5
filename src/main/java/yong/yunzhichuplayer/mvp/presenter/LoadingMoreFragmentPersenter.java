/*
 * Requests the video list for a category through NetWorks, forwards the result to
 * ILoadingMoreFragmentViews and registers the request with addSubscribe. Data reaches the view
 * only when the code is "1" and the list is non-null and non-empty. Anything else, including an
 * empty list, becomes onLoadFailed, and stream completion then reports onLoadSuccess.
 */
package yong.yunzhichuplayer.mvp.presenter;

import yong.yunzhichuplayer.bean.VideoListBean;
import yong.yunzhichuplayer.mvp.views.ILoadingMoreFragmentViews;
import yong.yunzhichuplayer.network.CommonSubscriber;
import yong.yunzhichuplayer.network.NetWorks;

public class LoadingMoreFragmentPersenter extends BasePresenter<ILoadingMoreFragmentViews>{
    private ILoadingMoreFragmentViews views;

    public LoadingMoreFragmentPersenter(ILoadingMoreFragmentViews views) {
        this.views = views;
    }
    public void creatData(String category){
        addSubscribe(NetWorks.getVideo(new CommonSubscriber<VideoListBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(VideoListBean videoListBean) {
                // Because an empty list is rejected, updateData never receives zero items.
                if (videoListBean != null&&videoListBean.getCode().equalsIgnoreCase("1")&& videoListBean.getData() != null&& videoListBean.getData().size()>0){
                    views.updateData(videoListBean.getData());
                }
                else
                    views.onLoadFailed();
            }
        },category));
    }
}
