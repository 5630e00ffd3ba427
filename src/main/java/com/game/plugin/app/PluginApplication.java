package com.game.plugin.app;

import android.app.Application;
import android.content.Context;

import com.game.plugin.Direction;
import com.game.plugin.bean.CrackItemData;
import com.game.plugin.interfaces.PluginActivityLifecycleCallbacks;
import com.game.plugin.utils.SocketUtils;
import com.game.plugin.widget.FWDataUtils;

import java.util.List;
import java.util.Locale;

/**
 * 插件入口：由宿主 Application 在 onCreate 中挂载
 */
public class PluginApplication {
    public static PluginApplication mApp;
    private Application mApplication;
    private List<CrackItemData> mCrackDataList;

    /**
     * The two flags belong to the loader's call; the plugin does not read them.
     */
    public static void attachApplication(Application application, List<CrackItemData> crackDataList, boolean flag1, boolean flag2) {
        PluginApplication app = new PluginApplication();
        app.mApplication = application;
        app.mCrackDataList = crackDataList;
        mApp = app;
        FWDataUtils.getIns().attachApplication(application);
        SocketUtils.getIns().setApplication(application);
        application.registerActivityLifecycleCallbacks(new PluginActivityLifecycleCallbacks());
    }

    public Application getApplication() {
        return mApplication;
    }

    public List<CrackItemData> getCrackDataList() {
        return mCrackDataList;
    }

    public Direction getDirection() {
        return Direction.LEFT_CENTER;
    }

    /**
     * An item action passes only for a context of the application the plugin is attached to.
     */
    public boolean check(Context context) {
        return null != context && context.getApplicationContext() == mApplication;
    }

    public static boolean isChinese() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }
}
