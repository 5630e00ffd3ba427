/*
 * Keeps a restore flag, a start count and a version code in one app-private SharedPreferences
 * file, with every getter and setter implemented natively.
 */
package com.syvitia;

import GameKillerApp0.BmGame;
import GameKillerApp0.hidden.Hidden0;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {

    // Read and written by the native accessors below.
    private final SharedPreferences preferences;

    // Binds the native method implementations for this class.
    static {
        // Runs once at class load, so registration is done before any native accessor can be
        // called.
        BmGame.registerNativesForClass(6, SharedUtil.class);
        Hidden0.special_clinit_6_70(SharedUtil.class);
    }

    public SharedUtil(Context context) {
        // Every instance opens the same named file, so all instances share one store.
        preferences = context.getSharedPreferences("39hc5MB5", Context.MODE_PRIVATE);
    }

    public native void setRestoreFlag(boolean val) throws Exception;

    public native boolean getRestoreFlag() throws Exception;

    public native Integer getStartCount() throws Exception;

    public native void setStartCount(int count) throws Exception;

    public native void setVersionCode(int versionCode) throws Exception;

    public native Integer getVersionCode() throws Exception;
}
