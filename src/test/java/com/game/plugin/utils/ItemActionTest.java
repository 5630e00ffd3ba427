package com.game.plugin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.game.plugin.widget.PanelTest.openPanel;

import com.game.plugin.bean.CrackItemData;
import com.game.plugin.widget.FWLayout;
import com.game.plugin.widget.FwCrackContent;
import com.game.plugin.widget.FwCrackItemView;
import com.game.plugin.widget.PanelTest;
import com.game.plugin.widget.check.CheckView;
import com.valnorix.car.simulator.PluginCrackContentTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubs.CrackListenerStub;
import stubs.Host;

/**
 * Item actions reach the listener stand-in over the local socket.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemActionTest {
    // SocketUtils keeps its connection until a send on it fails, so one listener serves the whole class
    private static CrackListenerStub sListener;

    @Before
    public void listen() throws Exception {
        if (sListener == null) {
            sListener = new CrackListenerStub(SocketUtils.SOCKET_ADDRESS);
        }
    }

    @Test
    public void flippingASwitchSendsOneThenZero() throws Exception {
        FWLayout overlay = openPanel();
        List<FwCrackItemView> labels = Host.findAll(overlay, FwCrackItemView.class);
        List<CheckView> switches = Host.findAll(overlay, CheckView.class);
        CrackItemData money = PluginCrackContentTask.CRACK_INFO[0];

        Host.tap(overlay, labels.get(0));
        assertTrue(money.open);
        assertEquals(Map.entry("uGold", 1), sListener.next(2000));
        Host.tap(overlay, switches.get(0));
        assertFalse(money.open);
        assertEquals(Map.entry("uGold", 0), sListener.next(2000));

        Host.tap(overlay, switches.get(1));
        assertEquals(Map.entry("uGas", 1), sListener.next(2000));
        Host.tap(overlay, labels.get(1));
        assertEquals(Map.entry("uGas", 0), sListener.next(2000));

        // taken out of the window and put back, a switch still updates its item and sends
        FwCrackContent panel = Host.findAll(overlay, FwCrackContent.class).get(0);
        overlay.removeView(panel);
        overlay.addView(panel);
        Host.idle();
        Host.tap(overlay, labels.get(0));
        assertTrue(money.open);
        assertEquals(Map.entry("uGold", 1), sListener.next(2000));
    }

    @Test
    public void aButtonItemSendsTheCurrentTime() throws Exception {
        CrackItemData spedUp = PluginCrackContentTask.CRACK_INFO[3];
        PluginCrackContentTask.CRACK_INFO[3] = new CrackItemData(spedUp.key, spedUp.value, 1, spedUp.en);
        try {
            FWLayout overlay = openPanel();
            int before = (int) System.currentTimeMillis();
            Host.tap(overlay, PanelTest.buttons(overlay).get(0));
            int after = (int) System.currentTimeMillis();
            Map.Entry<String, Integer> record = sListener.next(2000);
            assertEquals("spedUp", record.getKey());
            assertTrue(record.getValue() - before >= 0 && after - record.getValue() >= 0);
        } finally {
            PluginCrackContentTask.CRACK_INFO[3] = spedUp;
        }
    }
}
