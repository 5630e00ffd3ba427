package com.game.plugin.widget.item;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.game.plugin.app.PluginApplication;
import com.game.plugin.bean.CrackItemData;
import com.game.plugin.utils.DisplayUtils;
import com.game.plugin.utils.LoggerUtils;
import com.game.plugin.utils.SocketUtils;
import com.game.plugin.widget.FwCrackItemView;
import com.game.plugin.widget.check.CheckHelper;
import com.game.plugin.widget.check.CheckView;

/**
 * 生成Check样式
 */
public class CrackItemCheck {

    /**
     * 添加check选择按钮布局
     *
     * @param contentLayout 内容布局
     * @param itemData      数据
     */
    public static void addItemCheckLayout(LinearLayout contentLayout, final CrackItemData itemData) {
        LoggerUtils.i("CrackItemCheck",itemData.key,itemData.value);
        // 拿到上下文
        Context context = contentLayout.getContext();
        // 创建LinearLayout
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        // 创建标题
        FwCrackItemView textView = new FwCrackItemView(context);
        // 创建按钮
        CheckView checkView = new CheckView(context);
        if (PluginApplication.isChinese()) {
            textView.setText(itemData.value + ":");
        } else {
            textView.setText(itemData.en + ":");
        }
        textView.setTextSize(14);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PluginApplication.mApp.check(v.getContext())) {
                    return;
                }
                checkView.setCheck(!itemData.open);
            }
        });
        LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(0, DisplayUtils.getIns().dip2px(35), 1);
        layout.addView(textView, labelLayoutParams);
        // 设置选中状态
        checkView.setCheck(itemData.open);
        // 添加按钮观察者
        checkView.setOnCheckListener(new CheckHelper.OnCheckListener() {
            @Override
            public void onCheckChange(View v, boolean isCheck) {
                LoggerUtils.i(isCheck);
                itemData.open = isCheck;
                SocketUtils.getIns().send(itemData.key, itemData.open ? 1 : 0);
            }
        });
        LinearLayout.LayoutParams checkLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.getIns().dip2px(40), DisplayUtils.getIns().dip2px(20));
        layout.addView(checkView, checkLayoutParams);
        layout.setPadding(
                DisplayUtils.getIns().dip2px(15),
                0,
                DisplayUtils.getIns().dip2px(15),
                0);
        // 添加到指定的布局
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getIns().dip2px(30));
        contentLayout.addView(layout, rowLayoutParams);
    }
}
