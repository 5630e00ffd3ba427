package com.game.plugin.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CachedThreadPool {
    private static CachedThreadPool mIns = new CachedThreadPool();
    private final ExecutorService mSingleExecutor = Executors.newSingleThreadExecutor();

    public static CachedThreadPool getIns() {
        return mIns;
    }

    /**
     * 在同一个后台线程上按提交顺序逐个执行
     */
    public void executeSingle(Runnable runnable) {
        mSingleExecutor.execute(runnable);
    }
}
