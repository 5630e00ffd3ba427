/*
 * A toggle switch view that hands drawing, layout and touch handling to a CheckHelper and keeps
 * the checked state itself. It is the helper's OnCheckListener, so every state change the helper
 * decides, whether from a drag or from setCheck, reaches onCheckChange. onCheckChange stores the
 * state and passes it on to the external listener.
 */
package com.game.plugin.widget.check;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.game.plugin.app.PluginApplication;

public class CheckView extends View implements CheckHelper.OnCheckListener {

    protected CheckHelper mCheckHelper;
    protected CheckHelper.OnCheckListener mOnCheckListener;
    protected boolean isCheck;

    public CheckView(Context context) {
        super(context);
        init(context);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mCheckHelper = new CheckHelper().init(context);
        setClickable(false);
    }

    public void setCheck(boolean check) {
        // Only a real change animates, so setting the current value again does nothing and
        // notifies no one.
        if ((isCheck && !check) || (!isCheck && check)) {
            if (mCheckHelper != null) {
                mCheckHelper.setCheck(this, check);
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onDraw(Canvas canvas) {
        if (mCheckHelper != null) {
            mCheckHelper.onDraw(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the helper's animator and velocity tracker; a later press obtains a new tracker.
        if (mCheckHelper != null) {
            mCheckHelper.onDestroy();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mCheckHelper != null) {
            // The switch is inset by one pixel on each side, in the view's own coordinates.
            mCheckHelper.onLayout(1, 1,
                    getWidth() - 1, getHeight() - 1, isCheck);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // When the app-level check fails on a press, the state is cleared with no animation or
        // notification. Returning false turns down the rest of the gesture.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && !PluginApplication.mApp.check(getContext())) {
            isCheck = false;
            return false;
        }
        if (mCheckHelper != null) {
            mCheckHelper.onTouchEvent(event, this, isCheck);
        }
        return true;
    }

    public void setOnCheckListener(CheckHelper.OnCheckListener onCheckListener) {
        this.mOnCheckListener = onCheckListener;
    }

    @Override
    public void onCheckChange(View view, boolean isCheck) {
        this.isCheck = isCheck;
        if (mOnCheckListener != null) {
            mOnCheckListener.onCheckChange(view, isCheck);
        }
    }

    public boolean isCheck() {
        return isCheck;
    }
}
