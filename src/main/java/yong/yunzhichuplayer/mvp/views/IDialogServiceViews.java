/*
 * View callbacks for the service dialog: load outcome and two price strings.
 */
package yong.yunzhichuplayer.mvp.views;

/**
 * 充值会员Dialog--Views
 */
public interface IDialogServiceViews extends BaseView{

    void onLoadSuccess();

    void onLoadFailed();

    void updatePrice(String tq, String ghour);
}
