package com.game.plugin.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.game.plugin.app.PluginApplication;

/**
 * 面板标题栏，点击返回悬浮图标
 */
public class FwTitleView extends TextView {

    public FwTitleView(Context context) {
        super(context);
        setText(PluginApplication.isChinese() ? "< 返回" : "< Back");
        setGravity(Gravity.CENTER);
        setTextSize(16);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(0xFFFFFFFF);
    }
}
