/*
 * Collects each request subscription in one CompositeDisposable, where disposing the composite
 * would cancel them all; V is not used inside this class.
 */
package yong.yunzhichuplayer.mvp.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter 基类：保存发出的请求，V 为对应的视图接口。
 */
public class BasePresenter<V> {
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    protected void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }
}
