/*
 * Reusable Flowable transformer for compose(): subscription work runs on the io scheduler and
 * results are delivered on the Android main thread.
 */
package yong.yunzhichuplayer.network;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：请求在 io 线程，结果回到主线程。
 */
public class RxUtils {
    public static <T> FlowableTransformer<T, T> applyFSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
