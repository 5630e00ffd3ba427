package com.game.plugin.utils;

import android.app.Application;
import android.content.res.Resources;
import android.util.TypedValue;

import com.game.plugin.app.PluginApplication;

public class PluginUtils {

    /**
     * 宿主主题的 ActionBar 高度（像素），主题没有 ActionBar 时为 0
     */
    public static int getActionBarHeight() {
        Application application = PluginApplication.mApp.getApplication();
        Resources.Theme theme = application.getTheme();
        TypedValue value = new TypedValue();
        if (!theme.resolveAttribute(android.R.attr.windowActionBar, value, true) || value.data == 0
                || !theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return 0;
        }
        return TypedValue.complexToDimensionPixelSize(value.data, application.getResources().getDisplayMetrics());
    }
}
