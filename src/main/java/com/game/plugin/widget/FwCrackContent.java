/*
 * Builds a vertical panel with a clickable title on top and, below it, a scrolling list with one
 * item per entry in the application's crack data list. The constructor sets the background and
 * adds the title and then the list, in that order. Each item is added by CrackItemButton or
 * CrackItemCheck according to its type. Tapping the title reports a back click to the listener.
 * The panel's size comes from the shorter screen side passed in.
 */
package com.game.plugin.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.game.plugin.app.PluginApplication;
import com.game.plugin.bean.CrackItemData;
import com.game.plugin.drawable.crack.CrackContentBgDrawable;
import com.game.plugin.interfaces.OnPluginFwCrackListener;
import com.game.plugin.utils.DisplayUtils;
import com.game.plugin.widget.item.CrackItemButton;
import com.game.plugin.widget.item.CrackItemCheck;

public class FwCrackContent extends LinearLayout {

    /**
     * Shorter screen side in pixels; getRealWidth and getRealHeight both derive from it.
     */
    private int mMinSpace;
    private LinearLayout mContentLayout;
    private int mTitleHeight;
    private OnPluginFwCrackListener listener ;

    public FwCrackContent(Context context, int minSpace, OnPluginFwCrackListener listener) {
        super(context);
        this.listener = listener ;
        this.mMinSpace = minSpace;
        this.mTitleHeight = DisplayUtils.getIns().dip2px(45);
        setBackgroundDrawable(new CrackContentBgDrawable());
        setOrientation(LinearLayout.VERTICAL);
        // The title is added before the scroll area so it sits at the top of the vertical layout.
        addTitle(context);
        addCrackContentLayout(context);
    }


    private void addTitle(Context context) {
        FwTitleView titleView = new FwTitleView(context);
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel does not hide itself; hiding is left entirely to the listener.
                listener.onBackClick();
            }
        });
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTitleHeight));
        addView(titleView);
    }

    private void addCrackContentLayout(Context context) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);
        // fillViewport stretches the inner layout to the scroll view's height, so centre gravity
        // centres a short list vertically.
        scrollView.setFillViewport(true);
        {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            mContentLayout = layout;
            scrollView.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // Items are built once, at construction, in list order; later changes to the list do not
        // appear in an existing panel.
        for (CrackItemData crackItemData : PluginApplication.mApp.getCrackDataList()) {
            addCrackItemLayout(crackItemData);
        }

        // The scroll area's height is getRealHeight minus the title, which equals mMinSpace/2.
        // With minSpace 1080 and a 135 px title, the scroll area is 540x540 and the panel is 675
        // px tall.
        addView(scrollView, new LinearLayout.LayoutParams(getRealWidth(), getRealHeight() - mTitleHeight));
    }

    private void addCrackItemLayout(final CrackItemData crackItemData) {
        // type 1: button item, type 0: check item
        if (1 == crackItemData.type) {
            CrackItemButton.addItemButtonLayout(mContentLayout, crackItemData);
        } else if (crackItemData.type == 0) {
            CrackItemCheck.addItemCheckLayout(mContentLayout, crackItemData);
        }
    }


    public int getRealWidth() {
        // Half the shorter screen side; 1080 gives 540.
        return mMinSpace / 2;
    }

    public int getRealHeight() {
        return mMinSpace / 2 + mTitleHeight;
    }
}
