/*
 * Frame layout that holds the floating icon and panel and also receives touch events relayed from
 * an activity's window. dispatchTouchEventFix shifts the layout's visible rectangle by the stored
 * x/y offset, clamps it to stay on screen, and hit-tests the event against it; on a hit it
 * dispatches the event in local coordinates. onTouchEvent fires the dismiss listener when a down
 * touch lands outside a visible child. setXY supplies the offset from outside the class.
 */
package com.game.plugin.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.game.plugin.utils.LoggerUtils;

public class FWLayout extends FrameLayout {
    private static final String TAG = FWLayout.class.getSimpleName();
    /**
     * Called with this layout as the view when a down touch misses a visible child.
     */
    public OnClickListener mDismissListener;
    /**
     * On-screen offset of the layout in pixels, set through setXY and used as the shift in
     * dispatchTouchEventFix.
     */
    private int x;
    private int y;

    public FWLayout(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);
        LoggerUtils.i(TAG, "dispatchTouchEvent", result);
        return result;
    }

    /**
     * Example: a 200x300 visible rectangle with x=900, y=100 on a 1080-wide screen exceeds the
     * width (200+900>1080), so diffX becomes 880 and the rectangle becomes (880,100)-(1080,400). A
     * touch at (950,150) falls inside and is dispatched as (70,50).
     */
    public boolean dispatchTouchEventFix(MotionEvent ev) {
        LoggerUtils.i(TAG, "dispatchTouchEventFix=======================================");
        LoggerUtils.i(TAG, "dispatchTouchEventFix", getParent(), x, y);
        Rect visibleRect = new Rect();
        getLocalVisibleRect(visibleRect);
        int evX = (int) ev.getX();
        int evY = (int) ev.getY();
        LoggerUtils.i(TAG, "dispatchTouchEventFix", visibleRect, x, y, ev.getRawX(), ev.getRawY(), ev.getX(), ev.getY());
        int diffX = x;
        int diffY = y;
        // When the shifted rectangle would pass the screen's bottom or right edge, the shift is
        // reduced so that edge sits exactly on the screen edge.
        if (visibleRect.height() + diffY > getContext().getResources().getDisplayMetrics().heightPixels) {
            diffY = getContext().getResources().getDisplayMetrics().heightPixels - visibleRect.height();
        }
        if (visibleRect.width() + diffX > getContext().getResources().getDisplayMetrics().widthPixels) {
            diffX = getContext().getResources().getDisplayMetrics().widthPixels - visibleRect.width();
        }
        visibleRect.offset(diffX, diffY);
        LoggerUtils.i(TAG, "dispatchTouchEventFix", visibleRect.height(), getContext().getResources().getDisplayMetrics().heightPixels, diffX, diffY);
        if (visibleRect.contains(evX, evY)) {
            // The event is moved into this layout's coordinates only for the dispatch and moved
            // back afterwards, because the same MotionEvent object returns to the caller's view.
            ev.offsetLocation(-diffX, -diffY);
            boolean result = dispatchTouchEvent(ev);
            LoggerUtils.i(TAG, "dispatchTouchEventFix", ev.getRawX(), ev.getRawY(), ev.getX(), ev.getY());
            ev.offsetLocation(diffX, diffY);
            LoggerUtils.i(TAG, "dispatchTouchEventFix", result);
            return result;
        }
        // A miss returns false so the caller's view can handle the touch itself.
        return false;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        LoggerUtils.i(TAG, "onInterceptTouchEvent", event.getAction());
        boolean result = super.onInterceptTouchEvent(event);
        LoggerUtils.i(TAG, "onInterceptTouchEvent", result);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LoggerUtils.i(TAG, "onTouchEvent", event.getAction());
        // Only a down touch runs the dismiss check, so moves and lifts never dismiss.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // These locals hide the offset fields; the point here is in this layout's own
            // coordinates.
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Each visible child that does not contain the point fires the listener once, so a
            // down outside two visible children calls it twice.
            for (int i = 0; i < getChildCount(); i++) {
                Rect visibleRect = new Rect();
                View child = getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    child.getLocalVisibleRect(visibleRect);
                    if (!visibleRect.contains(x, y)) {
                        if (null != mDismissListener) {
                            mDismissListener.onClick(this);
                        }
                    }
                }
            }

        }
        boolean result = super.onTouchEvent(event);
        LoggerUtils.i(TAG, "onTouchEvent", result);
        return result;
    }

    public void onDestroy(Activity activity) {

    }

    public void setOnDismissListener(OnClickListener l) {
        this.mDismissListener = l;
    }

    public void setXY(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
