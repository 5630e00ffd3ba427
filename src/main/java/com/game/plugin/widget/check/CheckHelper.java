/*
 * Holds the geometry, drawing, dragging and animation of a toggle switch for a host View, which
 * forwards its layout, draw and touch callbacks here. onLayout must run first: it sizes the track
 * and a square thumb inset by PADDING and sets init, and without init no animation plays. Touches
 * stretch and drag the thumb, and release picks the new state and calls setCheck. setCheck
 * notifies the host if it implements OnCheckListener, then animates the thumb to its end. onDraw
 * derives the track colour from how far the thumb has travelled.
 */
package com.game.plugin.widget.check;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.game.plugin.utils.DisplayUtils;
import com.game.plugin.utils.LoggerUtils;

public class CheckHelper {
    private static final int PADDING = 4;
    private long mDownTime;
    float selectStart;
    float selectEnd;
    float selectWidth;

    int colorSelect;
    int colorBg;
    int colorBgNormal;
    int colorBgSelect;

    RectF rectFBg, rectFSelect;

    /**
     * Pixels the thumb is stretched by while pressed. It is also the distance from the end at
     * which an animating thumb gets back its full length.
     */
    float touchWidth;
    protected boolean init;

    protected ValueAnimator animator;

    Paint paint;

    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private int mLastMotionX;
    /**
     * Travel of the thumb's left edge from the off position to the on position; onDraw divides by
     * it.
     */
    float maxMove;


    public CheckHelper init(Context context) {

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectFBg = new RectF();
        rectFSelect = new RectF();
        colorBg = 0xff4090f7;
        colorBgNormal = 0xffe6e6e6;
        colorBgSelect = 0xff4090f7;
        colorSelect = 0xffffffff;

        touchWidth = DisplayUtils.getIns().dip2px(7.5f);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        return this;
    }

    /**
     * The animated value is a left edge when checking and a right edge when unchecking, so both
     * ranges cover the full travel. The host learns the new state before the animation begins.
     */
    public void setCheck(final View view, boolean isCheck) {
        float start, end;
        if (isCheck) {
            start = selectStart;
            end = selectEnd - selectWidth;
        } else {
            start = selectEnd;
            end = selectStart + selectWidth;
        }
        if (view instanceof OnCheckListener) {
            ((OnCheckListener) view).onCheckChange(view, isCheck);
        }
        LoggerUtils.i(start, end, isCheck);
        LoggerUtils.logStackTraceElement();
        startAnimation(view, start, end, isCheck);
    }

    private void startAnimation(final View view, float start, float end, final boolean isCheck) {
        // Before the first onLayout no animation runs, although the host has already been
        // notified.
        if (!init)
            return;
        stopAnimation();
        animator = new ValueAnimator();
        animator.setFloatValues(start, end);
        animator.setCurrentPlayTime(100);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // When checking, the value places the left edge; once that edge is within
                // touchWidth of its final spot, the right edge snaps to selectEnd and the press
                // stretch is undone. Unchecking does the same on the right edge.
                if (isCheck) {
                    rectFSelect.offsetTo(value, rectFSelect.top);
                    if (rectFSelect.left >= (selectEnd - selectWidth - touchWidth)) {
                        rectFSelect.right = selectEnd;
                    }
                } else {
                    float width = rectFSelect.width();
                    rectFSelect.offsetTo(value - width, rectFSelect.top);
                    if (rectFSelect.right <= (selectStart + selectWidth + touchWidth)) {
                        rectFSelect.left = selectStart;
                    }
                }
                view.invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (isCheck) {
                    colorBg = colorBgSelect;
                } else {
                    colorBg = colorBgNormal;
                }
                view.invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

    }

    protected void stopAnimation() {
        stopAnimation(animator);
        animator = null;
    }

    public void onLayout(int left, int top, int right, int bottom, boolean isCheck) {
        init = true;
        rectFBg.left = left;
        rectFBg.top = top;
        rectFBg.right = right;
        rectFBg.bottom = bottom;

        rectFSelect.top = top + PADDING;
        rectFSelect.bottom = bottom - PADDING;

        selectStart = left + PADDING;
        selectEnd = right - PADDING;

        // selectWidth equals the thumb's height, which makes the thumb square. For example, bounds
        // 1,1 to 101,41 give a thumb 32 tall, selectStart 5, selectEnd 97 and maxMove 60.
        selectWidth = rectFSelect.height();
        rectFSelect.left = selectStart;
        rectFSelect.right = rectFSelect.left + rectFSelect.height();
        colorBg = colorBgNormal;
        if (isCheck) {
            colorBg = colorBgSelect;
            rectFSelect.offset(selectEnd - rectFSelect.right, 0);
        }
        maxMove = (selectEnd - selectWidth) - selectStart;
    }

    public void onDraw(Canvas canvas) {
        try {
            float move = rectFSelect.left - selectStart;
            // Each channel moves linearly from 0xe6 at the off position to 0x5a, 0xad and 0xf8 at
            // full travel; halfway, red is 0xe6 - 0x46 = 0xa0. The result also overwrites colorBg
            // on every frame.
            int red = (int) (0xe6 - (0x8c * move / maxMove));
            int green = (int) (0xe6 - (0x39 * move / maxMove));
            int blue = (int) (0xe6 + (0x12 * move / maxMove));
            int color = Color.argb(0xff, red, green, blue);
            colorBg = color;

            paint.setColor(color);
            canvas.drawRoundRect(rectFBg, rectFBg.height() / 2, rectFBg.height() / 2, paint);
            paint.setColor(colorSelect);
            canvas.drawRoundRect(rectFSelect, rectFSelect.height() / 2, rectFSelect.height() / 2, paint);
        } catch (Exception e) {
        }
    }

    public void onTouchEvent(MotionEvent event, View view, boolean isCheck) {
        final int action = event.getAction();
        int pointX = (int) event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press lengthens the thumb by touchWidth toward the opposite end: leftward when
                // checked, rightward when not.
                if (isCheck) {
                    rectFSelect.left -= touchWidth;
                } else {
                    rectFSelect.right += touchWidth;
                }
                initOrResetVelocityTracker();
                mDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastMotionX holds the x of the previous event, so each move shifts the thumb by
                // the step since then.
                rectFSelect.offset(pointX - mLastMotionX, 0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // Velocity is in pixels per second, capped at the system maximum. It is measured
                // before this release event is added, using the tracker obtained at the preceding
                // DOWN.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int initialVelocity = (int) mVelocityTracker.getXVelocity();

                // A cancelled gesture keeps the state. By default a release flips it, and only
                // presses held 150 ms or longer are judged further. A fling faster than the
                // minimum picks the side by direction, with positive x meaning on. Otherwise, if
                // the view is not pressed, a thumb centre past the track's middle toward the other
                // side flips the state, and anything else keeps it.
                boolean newCheck = !isCheck;
                if (action == MotionEvent.ACTION_CANCEL) {
                    newCheck = isCheck;
                } else if (System.currentTimeMillis() - mDownTime >= 150) {
                    if (Math.abs(initialVelocity) > mMinimumVelocity) {
                        newCheck = initialVelocity > 0;
                    } else {
                        if (!view.isPressed()) {
                            if (isCheck && rectFSelect.centerX() < (rectFBg.width() / 2)) {
                                newCheck = false;
                            } else if (!isCheck && rectFSelect.centerX() > (rectFBg.width() / 2)) {
                                newCheck = true;
                            } else {
                                newCheck = isCheck;
                            }
                        }
                    }
                }
                setCheck(view, newCheck);
                break;
        }
        mVelocityTracker.addMovement(event);
        // Clamping runs after every event, so dragging never carries the thumb outside the track's
        // inner bounds.
        if (rectFSelect.left < selectStart) {
            rectFSelect.offset(selectStart - rectFSelect.left, 0);
        } else if (rectFSelect.right > selectEnd) {
            rectFSelect.offset(selectEnd - rectFSelect.right, 0);
        }
        mLastMotionX = pointX;
        view.invalidate();
    }

    private void initOrResetVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public void onDestroy() {
        stopAnimation();
        recycleVelocityTracker();
    }

    /**
     * Listeners are removed only after cancel, so a cancelled animation still delivers its end
     * callback and sets colorBg.
     */
    public static void stopAnimation(ValueAnimator animator) {
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
        }
    }

    public interface OnCheckListener {
        void onCheckChange(View view, boolean isCheck);
    }

}
