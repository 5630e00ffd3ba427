package com.ralredex.app.sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.ralredex.app.sdk.init.SdkInitializer;
import com.ralredex.app.sdk.link.LinkBinder;
import com.ralredex.app.sdk.utils.ArchiveLogger;
import com.ralredex.app.sdk.utils.BundleUtils;
import com.u8.ccc.GmApplication;

/**
 * 启动Application
 */
public class NormalArchiveSDKApp extends GmApplication {

    public static NormalArchiveSDKApp instance;

    /**
     * 生命周期管理
     */
    private LifecycleHelper lifecycleHelper = new LifecycleHelper();
    /**
     * 传给provider的binder
     */
    private LinkBinder linkBinder = new LinkBinder();

    public NormalArchiveSDKApp() {
        instance = this;
    }

    /**
     * 释放生命周期管理
     */
    public final void releaseLifecycleHelper() {
        if (lifecycleHelper != null) {
            lifecycleHelper.release();
        }
    }

    /**
     * 通过provider进行link
     *
     * @param context 上下文
     */
    public final void linkGameProvider(Context context) {
        try {
            ArchiveLogger.log("link", 1);
            Uri uri = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .authority("com.lion.market.archive_normal.provider.NormalArchiveGameProvider")
                    .build();
            Bundle bundle = new Bundle();
            bundle.putString("package", context.getPackageName());
            BundleUtils.putBinder(bundle, "binder", linkBinder.asBinder());
            context.getContentResolver().call(uri, "method_link", null, bundle);
            ArchiveLogger.log("link", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // 初始化
        SdkInitializer.init(context);
        // 连接provider
        linkGameProvider(context);
        super.attachBaseContext(context);
    }

    /**
     * 是否拦截 启动生命周期
     */
    public final boolean isBlocked() {
        return !lifecycleHelper.isReleased();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(lifecycleHelper);
    }
}
