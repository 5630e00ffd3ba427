package com.game.plugin.widget;

import android.content.Context;
import android.text.TextUtils;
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
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(0xFFFFFFFF);
    }
}
