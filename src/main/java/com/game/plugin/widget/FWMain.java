/*
 * Controls one activity's floating overlay: an FWLayout placed through ToolsLayoutParamsHelper
 * that holds an icon and, once the icon is tapped, a FwCrackContent panel. attach records the
 * activity and display size, builds the layout once and shows the icon. The icon and panel replace
 * each other; a down outside a visible child or a tap on the panel's title brings back the icon.
 * onTouch passes window touches to the layout, and onDestroy releases the helper.
 */
package com.game.plugin.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.game.plugin.interfaces.OnPluginFwCrackListener;
import com.game.plugin.utils.BitmapUtils;
import com.game.plugin.utils.DisplayUtils;
import com.game.plugin.utils.LoggerUtils;

public class FWMain {
    private static final String TAG = FWMain.class.getSimpleName();
    private FWLayout mFWLayout;
    private Activity mActivity;
    private FwMainIcon mFWIcon;
    private ToolsLayoutParamsHelper mHelper;
    private int widthPixels;
    private int heightPixels;
    /**
     * The panel receives this shorter side and sizes itself from it.
     */
    private int minPixel;
    /**
     * Initialised to true and never changed in this class, so attach always builds and shows the
     * overlay.
     */
    private boolean isMod = true;
    private int mFwType = FWDataUtils.TYPE_MAIN;
     private FwCrackContent mFwCrackContent;

    public void attach(Activity activity) {
        this.mActivity = activity;
        this.widthPixels = mActivity.getResources().getDisplayMetrics().widthPixels;
        this.heightPixels = mActivity.getResources().getDisplayMetrics().heightPixels;
        /**
         * 取屏幕较短的一边，用于确定面板尺寸
         */
        this.minPixel = Math.min(widthPixels, heightPixels);
        // The helper is created on the first attach only and kept for later attaches.
        if (null == mHelper) {
            this.mHelper = new ToolsLayoutParamsHelper(activity);
        }

        if (isMod) {
            addFwLayout();
            showFw();
        }
    }


    public static ViewGroup getParent(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }


    private void addFwLayout() {
        // The layout is built once per controller; later resumes reuse it and only show the icon
        // again.
        if (null == this.mFWLayout) {
            mFWLayout = new FWLayout(mActivity);
            mFWLayout.setOnDismissListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFwIcon();
                }
            });
            mHelper.setContentView(mFWLayout);
        }
    }

    private void showFw() {
        showFwIcon();
    }


    /**
     * The panel is hidden first so the icon and the panel are never shown together. The icon
     * itself is created lazily on the first call.
     */
    private void showFwIcon() {
        if (null != mFwCrackContent) {
            mFwCrackContent.setVisibility(View.GONE);
        }
        if (null == mFWIcon) {
            mFWIcon = new FwMainIcon(mActivity)
                    .setMinPadding(mHelper.getActionBarHeight())
                    .setToolHelper(mHelper);
            mFWIcon.setImageDrawable(BitmapUtils.getIns().getMainIcon());
            // The icon is a 45 dp square, converted to pixels by DisplayUtils.
            int space = DisplayUtils.getIns().dip2px(45);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(space, space);
            mFWLayout.addView(mFWIcon, layoutParams);
            mFWIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the icon hides it and opens the panel in its place.
                    mFWIcon.setVisibility(View.GONE);
                    showFwContentLayout();
                }
            });
        }
        mFWIcon.setVisibility(View.VISIBLE);
    }

    public void showFwContentLayout() {
        if (null != mFWIcon) {
            mFWIcon.setVisibility(View.GONE );
        }

        if (null == mFwCrackContent) {
            // The panel is built once with the shorter screen side and a back listener that
            // restores the icon; later calls only make it visible again.
            mFwCrackContent =  new FwCrackContent(mActivity, minPixel,new OnPluginFwCrackListener() {
                @Override
                public void onBackClick() {
                    showFwIcon();
                }
            });
            mFWLayout.addView(mFwCrackContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        mFwCrackContent.setVisibility(View.VISIBLE);
    }

    /**
     * This overloads equals for an Activity argument and does not override Object.equals. A null
     * argument gives false.
     */
    public boolean equals(Activity activity) {
        if (null != activity) {
            return activity.equals(mActivity);
        }
        return false;
    }

    public void onDestroy(Activity activity) {
        // The helper is released only when a layout was actually built for it.
        if (null != mFWLayout && null != mHelper) {
            mHelper.onDestroy();
        }
    }

    public boolean onTouch(MotionEvent event) {
        // Returns true when the layout handled the event; false leaves the event to the window's
        // own views.
        boolean result = mFWLayout.dispatchTouchEventFix(event);
        LoggerUtils.i(TAG, "mFWLayout.onInterceptTouchEvent(event)", result);
        return result;
    }

}
