/*
 * View callbacks for the private video page: prices and load outcome.
 */
package yong.yunzhichuplayer.mvp.views;

/*
* 私密视频页面
* */
public interface IPrivateVideoActivityViews extends BaseView {
    void updatePrice(String tq,String ghour);

    void onLoadSuccess();

    void onLoadFailed();
}
