/*
 * Stores the floating icon's screen position in a private SharedPreferences file named "FW" and
 * picks a starting position the first time the icon is shown. attachApplication must run before
 * any other method, because it opens the preferences and reads the first-show flag. The sized
 * getLocation then either returns the saved x/y or, on the first call, derives a position from the
 * configured Direction, saves it and clears the flag.
 */
package com.game.plugin.widget;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.game.plugin.Direction;
import com.game.plugin.app.PluginApplication;
import com.game.plugin.utils.LoggerUtils;

public class FWDataUtils {
    public static final int TYPE_MAIN = 0;
    private static FWDataUtils mIns = new FWDataUtils();
    private Application mApplication;
    private SharedPreferences preferences;
    private static final String NAME = "FW";
    /**
     * In-memory copy of the stored "first" flag. It is true when nothing is stored and is cleared
     * by the first sized getLocation call.
     */
    private boolean mFirstShow;

    private static final String KEY_X = "x" ;
    private static final String KEY_Y = "y" ;
    private static final String KEY_FIRST = "first" ;

    public static FWDataUtils getIns() {
        return mIns;
    }

    public void attachApplication(Application application) {
        this.mApplication = application;
        preferences = application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        mFirstShow = preferences.getBoolean(KEY_FIRST,true);
    }

    public void setLocation(int x, int y) {
        preferences.edit()
                .putInt(KEY_X, x)
                .putInt(KEY_Y, y)
                .apply();
    }

    /**
     * Directions not matched by a branch keep 0, so LEFT_TOP gives (0,0). Example: RIGHT_CENTER on
     * a 1080x1920 screen with actionBarHeight 96 gives x=1080 and y=(1920-96)/2=912.
     */
    public int[] getLocation(int widthPixels,int heightPixels,int actionBarHeight) {

        int[] location = new int[2];
        LoggerUtils.i("mFirstShow==",mFirstShow);
        if (!mFirstShow) {
            location[0] = preferences.getInt(KEY_X, 0);
            location[1] = preferences.getInt(KEY_Y, 0);
        } else {
            mFirstShow = false;
            Direction direction = PluginApplication.mApp.getDirection();
            LoggerUtils.i("Direction==",direction);
            // The cleared flag is persisted at once, so later launches take the saved-position
            // branch.
            preferences.edit().putBoolean(KEY_FIRST,false).apply();
            if (Direction.CENTER_TOP.equals(direction) || Direction.CENTER_BOTTOM.equals(direction)) {
                location[0] = widthPixels / 2;
            } else if (Direction.RIGHT_TOP.equals(direction) || Direction.RIGHT_CENTER.equals(direction) || Direction.RIGHT_BOTTOM.equals(direction)) {
                location[0] = widthPixels;
            }
            if (Direction.LEFT_CENTER.equals(direction) || Direction.RIGHT_CENTER.equals(direction)) {
                location[1] = (heightPixels -actionBarHeight)  / 2;
            } else if (Direction.LEFT_BOTTOM.equals(direction) || Direction.CENTER_BOTTOM.equals(direction) || Direction.RIGHT_BOTTOM.equals(direction)) {
                location[1] = (heightPixels);
            }
            setLocation(location[0], location[1]);
        }
        LoggerUtils.i(location[0], location[1],widthPixels,heightPixels);
        return location;
    }

    /**
     * Returns the stored position without the first-show logic; both values are 0 if nothing has
     * been saved.
     */
    public int[] getLocation() {
        return new int[]{preferences.getInt(KEY_X, 0), preferences.getInt(KEY_Y, 0)};
    }
}
