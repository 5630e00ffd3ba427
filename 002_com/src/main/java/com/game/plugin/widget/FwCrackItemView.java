package com.game.plugin.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 开关项的文字
 */
public class FwCrackItemView extends TextView {

    public FwCrackItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setTextColor(0xFFFFFFFF);
    }
}
