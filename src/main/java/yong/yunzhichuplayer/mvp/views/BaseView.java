package yong.yunzhichuplayer.mvp.views;

import android.content.Context;

//用于帮助 Presenter 初始化 Context
public interface BaseView {

    /**
     * Presenters get their Context through this method.
     */
    Context getViewContext();
}
