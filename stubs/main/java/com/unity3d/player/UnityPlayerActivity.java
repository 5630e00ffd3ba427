/*
 * Stand-in for the game's own launcher activity (the engine's player activity), which is not
 * rebuilt here: it only shows a plain full-screen view so that the plugin has an activity to
 * float over.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View gameView = new View(this);
        gameView.setBackgroundColor(0xFF2E7D32);
        setContentView(gameView);
    }
}
