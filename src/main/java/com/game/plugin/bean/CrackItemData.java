package com.game.plugin.bean;

/**
 * 一个破解项：key 发给游戏，value 是中文名，en 是英文名；type 1 为按钮，0 为开关，open 是开关状态
 */
public class CrackItemData {
    public String key;
    public String value;
    public int type;
    public String en;
    public boolean open;

    public CrackItemData(String key, String value, int type, String en) {
        this.key = key;
        this.value = value;
        this.type = type;
        this.en = en;
    }
}
