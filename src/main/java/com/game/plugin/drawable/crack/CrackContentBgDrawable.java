package com.game.plugin.drawable.crack;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.game.plugin.utils.DisplayUtils;

/**
 * 面板背景：深色圆角矩形
 */
public class CrackContentBgDrawable extends Drawable {
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public CrackContentBgDrawable() {
        mPaint.setColor(0xE6263238);
    }

    @Override
    public void draw(Canvas canvas) {
        float radius = DisplayUtils.getIns().dip2px(8);
        mRect.set(getBounds());
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
