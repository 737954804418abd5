/*
 * View hook for the network-state screen that shows or hides the ad.
 */
package yong.yunzhichuplayer.mvp.views;

/**
 * 提示网络状态view
 */
public interface INetworkAcitivityViews {

    void showAd(boolean isshow);
}
