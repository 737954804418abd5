/*
 * A presenter for YinSiActivityViews that adds nothing beyond BasePresenter.
 */
package yong.yunzhichuplayer.mvp.presenter;

import yong.yunzhichuplayer.mvp.views.YinSiActivityViews;

public class YinSiActivityPersenter extends BasePresenter<YinSiActivityViews> {

}
