package com.game.plugin.drawable.crack;

import android.util.StateSet;

/**
 * 按钮背景：蓝色圆角矩形，按下时变深
 */
public class CrackButtonBgDrawable extends CrackContentBgDrawable {
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    private static final int COLOR_NORMAL = 0xFF4090F7;
    private static final int COLOR_PRESSED = 0xFF1E5AA8;

    public CrackButtonBgDrawable() {
        mPaint.setColor(COLOR_NORMAL);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        mPaint.setColor(StateSet.stateSetMatches(STATE_PRESSED, state) ? COLOR_PRESSED : COLOR_NORMAL);
        invalidateSelf();
        return true;
    }
}
