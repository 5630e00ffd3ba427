/*
 * Tracks activity lifecycle events so that each activity gets its own floating-window controller,
 * and sends touches on an activity's window to the controller that was attached most recently.
 * onActivityResumed looks up or creates an FWMain keyed by the activity's toString text, makes it
 * the current controller and attaches it. onActivityCreated installs a touch listener on the decor
 * view that forwards events to whatever controller is current when the touch happens.
 * onActivityDestroyed removes the cached entry and tears it down. The other callbacks only log.
 */
package com.game.plugin.interfaces;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.game.plugin.utils.LoggerUtils;
import com.game.plugin.widget.FWMain;

import java.util.HashMap;

public class PluginActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = PluginActivityLifecycleCallbacks.class.getSimpleName();
    /**
     * Controller of the most recently resumed activity. The decor-view listener reads this field
     * at event time, not when the listener is created, so touches go to whichever activity resumed
     * last.
     */
    private FWMain mFWMain;
    /**
     * Maps an activity's toString text to its controller, so resuming the same activity reuses its
     * existing overlay instead of building a new one. Entries are removed only in
     * onActivityDestroyed.
     */
    private HashMap<String, FWMain> mCacheMap = new HashMap<>();

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        LoggerUtils.i(TAG, "onActivityCreated", activity, activity.getWindow().getDecorView());
        activity.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LoggerUtils.i(TAG, "onActivityCreated", event.getAction(), activity.getWindow().getDecorView());
                // The listener returns the overlay's result, so a true from the overlay marks the
                // event as consumed by the decor view.
                boolean result = mFWMain.onTouch(event);
                LoggerUtils.i(TAG, "onActivityCreated", result);
                LoggerUtils.logStackTraceElement();
                return result;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LoggerUtils.i(TAG, "onActivityStarted", activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LoggerUtils.i(TAG, "onActivityResumed", activity);
        if (null == activity)
            return;

        LoggerUtils.i(TAG, "onActivityResumed==================================");
        checkSurfaceView(activity.getWindow().getDecorView());

        // The key is the activity instance's toString text, so the same instance finds the same
        // entry on every resume.
        String key = activity.toString();
        FWMain main = mCacheMap.get(key);
        if (null == main) {
            main = new FWMain();
            mCacheMap.put(key, main);
        }
        mFWMain = main;
        // attach runs on every resume, including for a reused controller, so the display size and
        // the overlay are refreshed each time.
        mFWMain.attach(activity);
    }

    private void checkSurfaceView(View view) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LoggerUtils.i(TAG, "onActivityPaused", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LoggerUtils.i(TAG, "onActivityStopped", activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LoggerUtils.i(TAG, "onActivitySaveInstanceState", activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LoggerUtils.i(TAG, "onActivityDestroyed", activity);
        if (null == activity)
            return;

        // The entry is removed before teardown, so a later activity whose key text matches gets a
        // fresh controller.
        FWMain main = mCacheMap.remove(activity.toString());
        if (null != main) {
            main.onDestroy(activity);
        }

    }

}
