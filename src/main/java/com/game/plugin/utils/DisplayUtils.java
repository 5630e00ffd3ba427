package com.game.plugin.utils;

import android.content.res.Resources;

public class DisplayUtils {
    private static DisplayUtils mIns = new DisplayUtils();

    public static DisplayUtils getIns() {
        return mIns;
    }

    public int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
