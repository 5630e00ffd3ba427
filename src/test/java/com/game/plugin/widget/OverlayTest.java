package com.game.plugin.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.game.plugin.Direction;
import com.game.plugin.app.PluginApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubs.Host;

/**
 * The floating icon over the launcher activity; the screen is 320x470 and the icon 45x45.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

    private static int[] place(FWLayout overlay) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
        return new int[]{params.x, params.y};
    }

    private static void touch(View view, int action, int rawX, int rawY) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, rawX, rawY, 0));
    }

    /** A tap on the activity's own window where the icon floats, at 0,235. */
    private static void tapOnTheIconsPlace(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 250, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 250, 0));
        Host.idle();
    }

    @Test
    public void iconShowsAtTheFirstPlaceAndThePlaceIsSaved() throws Exception {
        Activity activity = Host.launch().get();

        List<FWLayout> overlays = Host.overlays(activity);
        assertEquals(1, overlays.size());
        FWLayout overlay = overlays.get(0);
        assertTrue(overlay.getChildAt(0) instanceof FwMainIcon);
        assertEquals(45, overlay.getChildAt(0).getWidth());
        // LEFT_CENTER with no action bar: the left edge, half the screen's height down
        assertArrayEquals(new int[]{0, 235}, place(overlay));
        assertArrayEquals(new int[]{0, 235}, FWDataUtils.getIns().getLocation());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("FW", Context.MODE_PRIVATE).getBoolean("first", true));
    }

    @Test
    public void aSecondResumeAddsNoOverlayAndDestroyRemovesIt() throws Exception {
        ActivityController<Activity> controller = Host.launch();
        controller.pause().resume();
        Host.idle();
        assertEquals(1, Host.overlays(controller.get()).size());

        controller.pause().stop().destroy();
        assertEquals(0, Host.overlays(controller.get()).size());
    }

    @Test
    public void aTouchOnTheActivityReachesTheIcon() throws Exception {
        Activity activity = Host.launch().get();
        FWLayout overlay = Host.overlays(activity).get(0);

        tapOnTheIconsPlace(activity);

        assertEquals(View.GONE, overlay.getChildAt(0).getVisibility());
        assertEquals(1, Host.findAll(overlay, FwCrackContent.class).size());
    }

    @Test
    public void backOnAnActivityItsTouchesReachItsOwnIcon() throws Exception {
        ActivityController<Activity> first = Host.launch().pause();
        ActivityController<Activity> second = Host.launch().pause();
        first.resume();
        second.stop().destroy();
        Host.idle();
        FWLayout overlay = Host.overlays(first.get()).get(0);

        tapOnTheIconsPlace(first.get());

        assertEquals(1, Host.overlays(first.get()).size());
        assertEquals(View.GONE, overlay.getChildAt(0).getVisibility());
    }

    @Test
    public void dragMovesTheIconKeepsItOnScreenAndSnapsItToAnEdge() throws Exception {
        FWLayout overlay = Host.overlays(Host.launch().get()).get(0);
        FwMainIcon icon = (FwMainIcon) overlay.getChildAt(0);
        icon.setMinPadding(20);

        touch(icon, MotionEvent.ACTION_DOWN, 20, 250);
        touch(icon, MotionEvent.ACTION_MOVE, 120, 260);
        assertArrayEquals(new int[]{100, 245}, place(overlay));
        assertArrayEquals(new int[]{100, 245}, FWDataUtils.getIns().getLocation());

        touch(icon, MotionEvent.ACTION_MOVE, 1000, 1000);
        assertArrayEquals(new int[]{320 - 45, 470 - 45}, place(overlay));

        // released at 200,300, in the lower right quarter and nearer the right edge
        touch(icon, MotionEvent.ACTION_UP, 220, 315);
        assertArrayEquals(new int[]{275, 300}, place(overlay));
        assertArrayEquals(new int[]{275, 300}, FWDataUtils.getIns().getLocation());

        // a new drag starts where the icon was left
        touch(icon, MotionEvent.ACTION_DOWN, 220, 315);
        touch(icon, MotionEvent.ACTION_MOVE, 220, 315);
        assertArrayEquals(new int[]{275, 300}, place(overlay));
    }

    @Test
    public void releaseSnapsToTheNearerEdgeOfEachQuarter() throws Exception {
        FWLayout overlay = Host.overlays(Host.launch().get()).get(0);
        View icon = overlay.getChildAt(0);
        int[][] releasedAndSnapped = {
                {60, 30, 60, 0},     // upper left, nearer the top
                {30, 300, 0, 300},   // lower left, nearer the left
                {250, 100, 275, 100}, // upper right, nearer the right
                {200, 400, 200, 425}, // lower right, nearer the bottom
        };
        for (int[] c : releasedAndSnapped) {
            int[] from = FWDataUtils.getIns().getLocation();
            touch(icon, MotionEvent.ACTION_DOWN, 0, 0);
            touch(icon, MotionEvent.ACTION_UP, c[0] - from[0], c[1] - from[1]);
            assertArrayEquals(new int[]{c[2], c[3]}, place(overlay));
        }
    }

    @Test
    public void firstShowPlaceFollowsTheDirection() {
        Context app = RuntimeEnvironment.getApplication();
        Object[][] directionAndPlace = {
                {Direction.LEFT_TOP, 0, 0}, {Direction.LEFT_CENTER, 0, 250}, {Direction.LEFT_BOTTOM, 0, 600},
                {Direction.CENTER_TOP, 500, 0}, {Direction.CENTER_BOTTOM, 500, 600},
                {Direction.RIGHT_TOP, 1000, 0}, {Direction.RIGHT_CENTER, 1000, 250}, {Direction.RIGHT_BOTTOM, 1000, 600},
        };
        for (Object[] c : directionAndPlace) {
            app.getSharedPreferences("FW", Context.MODE_PRIVATE).edit().clear().commit();
            FWDataUtils.getIns().attachApplication(RuntimeEnvironment.getApplication());
            PluginApplication.mApp = new PluginApplication() {
                @Override
                public Direction getDirection() {
                    return (Direction) c[0];
                }
            };
            int[] expected = {(int) c[1], (int) c[2]};
            assertArrayEquals(c[0].toString(), expected, FWDataUtils.getIns().getLocation(1000, 600, 100));
            // later shows take the saved place, whatever the size
            assertArrayEquals(expected, FWDataUtils.getIns().getLocation(10, 10, 0));
        }
    }
}
