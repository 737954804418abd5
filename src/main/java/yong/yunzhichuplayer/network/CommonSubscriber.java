package yong.yunzhichuplayer.network;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 各 Presenter 的请求回调：onNext 收结果，onError 收失败，onComplete 表示请求结束。
 */
public abstract class CommonSubscriber<T> extends DisposableSubscriber<T> {
}
