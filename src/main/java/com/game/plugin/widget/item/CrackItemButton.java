package com.game.plugin.widget.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.plugin.app.PluginApplication;
import com.game.plugin.bean.CrackItemData;
import com.game.plugin.drawable.crack.CrackButtonBgDrawable;
import com.game.plugin.utils.DisplayUtils;
import com.game.plugin.utils.SocketUtils;

/**
 * 生成按钮
 */
public class CrackItemButton {

    /**
     * 添加按钮item布局
     *
     * @param contentLayout 内容布局
     * @param itemData      数据
     */
    public static void addItemButtonLayout(LinearLayout contentLayout, final CrackItemData itemData) {
        // 拿到上下文
        Context context = contentLayout.getContext();
        // 创建TextView
        TextView textView = new TextView(context);
        if (PluginApplication.isChinese()) {
            textView.setText(itemData.value);
        } else {
            textView.setText(itemData.en);
        }
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        textView.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{0x80FFFFFF, 0xFFFFFFFF}));
        textView.setBackgroundDrawable(new CrackButtonBgDrawable());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PluginApplication.mApp.check(v.getContext())) {
                    return;
                }
                if (itemData.value.contains("启动黑屏点我")) {
                    Activity activity = null;
                    try {
                        activity = (Activity) Class.forName("com.tocaboca.tocalifeworld"+".test").newInstance();
                        Intent intent = new Intent(context,activity.getClass());
                        context.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    }
                }
                SocketUtils.getIns().send(itemData.key, (int) System.currentTimeMillis());
            }
        });
        // 添加到指定的布局
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getIns().dip2px(35));
        layoutParams.topMargin = DisplayUtils.getIns().dip2px(2);
        layoutParams.bottomMargin = DisplayUtils.getIns().dip2px(2);
        layoutParams.leftMargin = DisplayUtils.getIns().dip2px(15);
        layoutParams.rightMargin = DisplayUtils.getIns().dip2px(15);
        contentLayout.addView(textView, layoutParams);
    }
}
