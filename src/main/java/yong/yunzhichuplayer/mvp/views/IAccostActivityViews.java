/*
 * Callbacks through which the accost chat list, the load outcome and the tq and ghours price
 * strings reach the view.
 */
package yong.yunzhichuplayer.mvp.views;

import java.util.List;

import yong.yunzhichuplayer.bean.AccostBean;

/**
 * 约要约聊天Views
 */
public interface IAccostActivityViews extends BaseView{
    void updateData(List<AccostBean.ListBean> beans);
    void onLoadSuccess();

    void onLoadFailed();

    void updatePrice(String tq, String ghours);
}
