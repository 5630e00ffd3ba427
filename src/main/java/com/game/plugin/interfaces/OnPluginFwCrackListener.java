package com.game.plugin.interfaces;

public interface OnPluginFwCrackListener {
    void onBackClick();
}
