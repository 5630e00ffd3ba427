package com.game.plugin.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.plugin.bean.CrackItemData;
import com.game.plugin.drawable.crack.CrackButtonBgDrawable;
import com.game.plugin.widget.check.CheckView;
import com.game.plugin.widget.item.CrackItemCheck;
import com.valnorix.car.simulator.PluginCrackContentTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.Host;

/**
 * The item panel that a tap on the floating icon opens. No listener runs here, so every send
 * fails to connect, quietly.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {

    public static FWLayout openPanel() throws Exception {
        FWLayout overlay = Host.overlays(Host.launch().get()).get(0);
        Host.tap(overlay, overlay.getChildAt(0));
        return overlay;
    }

    /** The button rows: text views on a button background. */
    public static List<TextView> buttons(FWLayout overlay) {
        List<TextView> buttons = new ArrayList<>();
        for (TextView text : Host.findAll(overlay, TextView.class)) {
            if (text.getBackground() instanceof CrackButtonBgDrawable) {
                buttons.add(text);
            }
        }
        return buttons;
    }

    private static List<String> labels(FWLayout overlay) {
        List<String> labels = new ArrayList<>();
        for (TextView label : Host.findAll(overlay, FwCrackItemView.class)) {
            labels.add(label.getText().toString());
        }
        return labels;
    }

    @Test
    public void aTapOnTheIconOpensThePanelWithASwitchPerItem() throws Exception {
        FWLayout overlay = openPanel();

        assertEquals(View.GONE, overlay.getChildAt(0).getVisibility());
        assertEquals(1, Host.findAll(overlay, FwTitleView.class).size());
        assertEquals(List.of("unlimited Money:", "unlimited Gas:", "no ad:", "Sped Up:"), labels(overlay));
        assertEquals(4, Host.findAll(overlay, CheckView.class).size());
    }

    @Test
    public void underAChineseLocaleTheLabelsAreTheChineseNames() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        try {
            assertEquals(List.of("无限货币:", "无限汽油:", "去广告:", "游戏加速x3:"), labels(openPanel()));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void theTitleAndATouchOutsideCloseThePanel() throws Exception {
        FWLayout overlay = openPanel();
        FwCrackContent panel = Host.findAll(overlay, FwCrackContent.class).get(0);

        Host.tap(overlay, Host.findAll(overlay, FwTitleView.class).get(0));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, overlay.getChildAt(0).getVisibility());

        Host.tap(overlay, overlay.getChildAt(0));
        assertEquals(View.VISIBLE, panel.getVisibility());
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, panel.getWidth() + 10, 10, 0));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, overlay.getChildAt(0).getVisibility());
    }

    @Test
    public void anItemOfTypeOneGetsAButtonRow() throws Exception {
        CrackItemData noAd = PluginCrackContentTask.CRACK_INFO[2];
        PluginCrackContentTask.CRACK_INFO[2] = new CrackItemData(noAd.key, noAd.value, 1, noAd.en);
        try {
            FWLayout overlay = openPanel();
            assertEquals(List.of("unlimited Money:", "unlimited Gas:", "Sped Up:"), labels(overlay));
            List<TextView> buttons = buttons(overlay);
            assertEquals(1, buttons.size());
            assertEquals("no ad", buttons.get(0).getText().toString());
        } finally {
            PluginCrackContentTask.CRACK_INFO[2] = noAd;
        }
    }

    @Test
    public void theCheckGateBlocksActionsFromAnotherApplicationsContext() throws Exception {
        Activity activity = Host.launch().get();
        Context other = new ContextWrapper(activity) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        CrackItemData item = new CrackItemData("uGold", "无限货币", 0, "unlimited Money");
        LinearLayout content = new LinearLayout(other);
        CrackItemCheck.addItemCheckLayout(content, item);
        LinearLayout row = (LinearLayout) content.getChildAt(0);
        CheckView checkView = (CheckView) row.getChildAt(1);
        checkView.layout(0, 0, 40, 20);

        row.getChildAt(0).performClick();
        assertFalse(checkView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertFalse(item.open);
        assertFalse(checkView.isCheck());
    }

    private static void touch(View view, int action, int x, long eventTime) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, eventTime, action, x, 10, 0));
    }

    /** Pressed at fromX, moved to toX, held still past 150 ms and released there. */
    private static void slowDrag(View view, int fromX, int toX) throws InterruptedException {
        touch(view, MotionEvent.ACTION_DOWN, fromX, 0);
        touch(view, MotionEvent.ACTION_MOVE, toX, 1000);
        Thread.sleep(200);
        touch(view, MotionEvent.ACTION_UP, toX, 1300);
    }

    @Test
    public void theReleaseOfASwitchDecidesItsState() throws Exception {
        CheckView view = new CheckView(Host.launch().get());
        // the track is 38 wide, its middle at 19; a 10 wide thumb travels 5..15 to 25..35
        view.layout(0, 0, 40, 20);

        // a quick tap flips
        touch(view, MotionEvent.ACTION_DOWN, 10, 0);
        touch(view, MotionEvent.ACTION_UP, 10, 0);
        assertTrue(view.isCheck());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // held longer, a slow drag that takes the thumb's centre past the middle flips
        slowDrag(view, 30, 20);
        assertFalse(view.isCheck());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // a slow drag that leaves the centre short of the middle keeps the state
        slowDrag(view, 10, 12);
        assertFalse(view.isCheck());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // a fling picks by its direction: leftward keeps it off, though the thumb is past the middle
        touch(view, MotionEvent.ACTION_DOWN, 10, 0);
        touch(view, MotionEvent.ACTION_MOVE, 22, 200);
        touch(view, MotionEvent.ACTION_MOVE, 20, 210);
        touch(view, MotionEvent.ACTION_MOVE, 18, 220);
        Thread.sleep(200);
        touch(view, MotionEvent.ACTION_UP, 18, 230);
        assertFalse(view.isCheck());

        // a press that a parent takes over, cancelled, keeps the state
        touch(view, MotionEvent.ACTION_DOWN, 10, 0);
        touch(view, MotionEvent.ACTION_CANCEL, 10, 0);
        assertFalse(view.isCheck());
    }
}
