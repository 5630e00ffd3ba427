package com.game.plugin.utils;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.game.plugin.app.PluginApplication;

public class BitmapUtils {
    private static BitmapUtils mIns = new BitmapUtils();
    private static final String MAIN_ICON = "main_icon.png";

    public static BitmapUtils getIns() {
        return mIns;
    }

    /**
     * 悬浮图标，图片随插件代码一起打包
     */
    public Drawable getMainIcon() {
        return new BitmapDrawable(PluginApplication.mApp.getApplication().getResources(),
                BitmapFactory.decodeStream(BitmapUtils.class.getResourceAsStream(MAIN_ICON)));
    }
}
