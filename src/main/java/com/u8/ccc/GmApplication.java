package com.u8.ccc;

import android.app.Application;

import com.game.plugin.app.PluginApplication;
import com.valnorix.car.simulator.PluginCrackContentTask;

import java.util.Arrays;

/**
 * 启动Application
 */
public class GmApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PluginApplication.attachApplication(this, Arrays.asList(PluginCrackContentTask.CRACK_INFO), false, false);
    }
}
