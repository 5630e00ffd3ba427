/*
 * Makes a floating image into a drag handle for an overlay window. A press records the finger's
 * raw screen point and the window's stored location from FWDataUtils. Each move shifts the window
 * by the finger's travel through ToolsLayoutParamsHelper. Lifting the finger either counts as a
 * tap or snaps the window to the nearest screen edge, and the position is saved back to
 * FWDataUtils. setToolHelper must be called before the first drag.
 */
package com.game.plugin.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.game.plugin.utils.LoggerUtils;

public class FwMainIcon extends ImageView {

    private static final String TAG = FwMainIcon.class.getSimpleName();
    private boolean mIsBeingDragged;
    private int mDownX;
    private int mDownY;
    private int mStartX;
    private int mStartY;
    private static final int ALPHA_FULL = 250;
    private static final int ALPHA_LIGHT = 125;
    private ToolsLayoutParamsHelper helper;
    /**
     * Screen size in pixels, read once at construction; all clamping and edge snapping measure
     * against it.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private int mTouchSlop;
    private boolean mPerformClick;
    private long mClickTime;
    private int mMinPadding;

    public FwMainIcon(Context context) {
        super(context);

        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    public FwMainIcon setToolHelper(ToolsLayoutParamsHelper helper) {
        this.helper = helper;
        return this;
    }

    public FwMainIcon setMinPadding(int minPadding) {
        this.mMinPadding = minPadding;
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LoggerUtils.i(TAG, "onTouchEvent", event.getAction());
        final int action = event.getAction();
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                int[] location = FWDataUtils.getIns().getLocation();
                // The press point is never updated during the gesture, so every move measures the
                // finger's total travel from here.
                mDownX = X;
                mDownY = Y;
                mStartX = location[0];
                mStartY = location[1];
                mIsBeingDragged = true;
                mPerformClick = true;
                mClickTime = System.currentTimeMillis();
                return mIsBeingDragged;
            }
            case MotionEvent.ACTION_MOVE: {

                // Start location plus finger travel, clamped so the whole icon stays on screen.
                // For example, with screen width 1080, icon width 100 and start x 1000, dragging
                // 50 right gives 1050, which is clamped to 980.
                int newX = Math.max(mStartX + X - mDownX, 0);
                newX = Math.min(newX, mScreenWidth - getWidth());
                int newY = Math.max(mStartY + Y - mDownY, 0);
                newY = Math.min(newY, mScreenHeight - getHeight());

                FWDataUtils.getIns().setLocation(newX, newY);
                helper.updateLayoutParams(newX, newY);

                if (mPerformClick) {
                    // Once false it stays false, so wandering past the slop and back does not
                    // restore the tap during the move.
                    mPerformClick = Math.abs(mDownX - X) < mTouchSlop &&
                            Math.abs(mDownY - Y) < mTouchSlop;
                }
                return mIsBeingDragged;
            }
            case MotionEvent.ACTION_UP:

                // A tap needs a release within 150 ms of the press and less than the touch slop on
                // both axes, comparing only the final point with the press point.
                mPerformClick = System.currentTimeMillis() - mClickTime <= 150 &&
                        Math.abs(mDownX - X) < mTouchSlop &&
                        Math.abs(mDownY - Y) < mTouchSlop;

                if (mPerformClick) {
                    performClick();
                }
                // fall through: snap to the nearest edge
            case MotionEvent.ACTION_CANCEL: {
                int newX = Math.max(mStartX + X - mDownX, 0);
                newX = Math.min(newX, mScreenWidth - getWidth());
                // On release y cannot go above mMinPadding, while during moves it may reach 0.
                int newY = Math.max(mStartY + Y - mDownY, mMinPadding);
                newY = Math.min(newY, mScreenHeight - getHeight());

                // The icon's centre as a fraction of the screen picks a quadrant, and the icon
                // snaps to the nearer of that quadrant's two edges. For example, with a 1080x1920
                // screen, a 100x100 icon, no padding, x 300 and y 200, the fractions are 0.32 and
                // 0.13, giving top-left. Since 300 is not less than 200, y becomes 0 and the icon
                // sits on the top edge.
                float percentX = (newX + getWidth() / 2) * 1.0f / mScreenWidth;
                float percentY = (newY + getHeight() / 2) * 1.0f / (mScreenHeight - mMinPadding);

                if (percentX < 0.5) {
                    //当小于0.5 的时候表示左边
                    if (percentY < 0.5) {
                        //小于 0.5,顶边和左边
                        if (newX < newY) {
                            newX = 0;
                        } else {
                            newY = mMinPadding;
                        }
                    } else {
                        //如果大于0.5，左边和下边
                        if (newX < (mScreenHeight - newY)) {
                            newX = 0;
                        } else {
                            newY = (mScreenHeight - getHeight());
                        }
                    }
                } else {
                    if (percentY < 0.5) {
                        //当大于0.5 的时候表示右边 小于0.5 表示顶边
                        if ((mScreenWidth - newX) < newY) {
                            newX = mScreenWidth - getWidth();
                        } else {
                            newY = mMinPadding;
                        }
                    } else {
                        if ((mScreenWidth - newX) < (mScreenHeight - newY)) {
                            newX = mScreenWidth - getWidth();
                        } else {
                            newY = (mScreenHeight - getHeight());
                        }
                    }
                }

                helper.updateLayoutParams(newX, newY);
                FWDataUtils.getIns().setLocation(newX, newY);
                break;
            }
            default:
                break;
        }

        // Only DOWN and MOVE return true; release, cancel and other actions report the event as
        // unhandled.
        return false;
    }
}
