/*
 * Process-wide singleton, created lazily with double-checked locking, that runs submitted
 * Runnables on a fixed pool of three threads; extra tasks wait in the pool's queue.
 */
package yong.yunzhichuplayer.utils;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池：耗时任务在后台线程执行
 */
public class ThreadPoolController {
    private static final String TAG = "ThreadPoolController";
    /**
     * volatile lets the unsynchronized first null check see a fully constructed instance.
     */
    private static volatile ThreadPoolController instance;
    private final ExecutorService pool = Executors.newFixedThreadPool(3);

    private ThreadPoolController() {
    }

    public static ThreadPoolController getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolController.class) {
                if (instance == null) {
                    instance = new ThreadPoolController();
                }
            }
        }
        return instance;
    }

    /**
     * 在线程池中执行任务，任务抛出的异常只记录，不让应用崩溃
     */
    public void fetchData(final Runnable runnable) {
        // The wrapper catches Throwable so a failing task is logged instead of escaping the worker
        // thread.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    Log.e(TAG, "任务执行失败", e);
                }
            }
        });
    }
}
