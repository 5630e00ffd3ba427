package com.valnorix.car.simulator;

import com.game.plugin.bean.CrackItemData;

/**
 * 需要破解的内容
 */
public class PluginCrackContentTask {

    private static final CrackItemData CRACK_0 = new CrackItemData("uGold", "无限货币", 0, "unlimited Money");
    private static final CrackItemData CRACK_1 = new CrackItemData("uGas", "无限汽油", 0, "unlimited Gas");
      private static final CrackItemData CRACK_2 = new CrackItemData("noAD", "去广告", 0, "no ad");
      private static final CrackItemData CRACK_3 = new CrackItemData("spedUp", "游戏加速x3", 0, "Sped Up");

    public static final CrackItemData[] CRACK_INFO = {
            CRACK_0,
            CRACK_1,
            CRACK_2,
            CRACK_3,

    };
}
