package com.game.plugin;

/**
 * 悬浮图标第一次显示时停靠的位置
 */
public enum Direction {
    LEFT_TOP,
    LEFT_CENTER,
    LEFT_BOTTOM,
    CENTER_TOP,
    CENTER_BOTTOM,
    RIGHT_TOP,
    RIGHT_CENTER,
    RIGHT_BOTTOM
}
