/*
 * Owns the window parameters of a floating overlay added through the activity's WindowManager, and
 * moves that overlay on request. The constructor reads the action-bar height and the saved
 * location from FWDataUtils to build top-left anchored, wrap-content parameters. setContentView
 * then attaches the view at the stored location, and each updateLayoutParams call rewrites x and y
 * and applies them again. onDestroy removes the window and drops every reference, so the helper
 * cannot be reused afterward.
 */
package com.game.plugin.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.game.plugin.utils.LoggerUtils;
import com.game.plugin.utils.PluginUtils;

public class ToolsLayoutParamsHelper {

    private FWLayout mContentView;
    private Activity mActivity;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private int actionBarHeight;

    public ToolsLayoutParamsHelper(Activity activity) {
        this.mActivity = activity;
        checkActionBarHeight();
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;

        int[] location = FWDataUtils.getIns().getLocation(width, height, actionBarHeight);

        if (mLayoutParams == null) {
            mLayoutParams = new WindowManager.LayoutParams();
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            mLayoutParams.format = PixelFormat.RGBA_8888;
            // The overlay never takes focus and lets touches outside its bounds pass to the
            // activity, so the activity keeps key input and touch control.
            mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            // With top-left gravity, x and y are pixel offsets from the top-left corner, the same
            // coordinates FwMainIcon computes.
            mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            mLayoutParams.x = location[0];
            mLayoutParams.y = location[1];
            mLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mLayoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        }
    }

    public void checkActionBarHeight() {
        int flag = mActivity.getWindow().getAttributes().flags;
        LoggerUtils.i("checkActionBarHeight", flag & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        LoggerUtils.i("checkActionBarHeight", flag & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        LoggerUtils.i("checkActionBarHeight", flag & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        this.actionBarHeight = PluginUtils.getActionBarHeight();
        // A fullscreen activity window counts as having no action bar, so its height is treated as
        // zero when the saved location is resolved.
        if ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            this.actionBarHeight = 0;
        }
    }

    public int getActionBarHeight() {
        return actionBarHeight;
    }

    public void updateLayout() {
        // The view learns its new position before the window moves. addView runs only while the
        // view has no parent, so the first update attaches the window and later ones lay it out
        // again. setContentView must have been called before any update.
        mContentView.setXY(mLayoutParams.x, mLayoutParams.y);
        if (mContentView.getParent() == null) {
            mWindowManager.addView(mContentView, mLayoutParams);
        } else {
            mWindowManager.updateViewLayout(mContentView, mLayoutParams);
        }
    }

    public void removeLayout() {
        if (mContentView != null && mContentView.getParent() != null) {
            mWindowManager.removeViewImmediate(mContentView);
        }
    }

    public void updateLayoutParams(int x, int y) {
        mLayoutParams.x = x;
        mLayoutParams.y = y;
        updateLayout();
    }

    public void setContentView(FWLayout view) {
        mContentView = view;
        int[] location = FWDataUtils.getIns().getLocation();
        updateLayoutParams(location[0], location[1]);

        // Requests an immersive sticky fullscreen layout for the overlay view on API 19 and above,
        // where these flags exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            mContentView.setSystemUiVisibility(flag);
        }
    }

    public void onDestroy() {
        removeLayout();
        mContentView = null;
        mActivity = null;
        mWindowManager = null;
        mLayoutParams = null;
    }

}
