package com.game.plugin;

import android.app.Activity;
import android.view.WindowManager;
import com.game.plugin.widget.FWLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.Host;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void smoke() throws Exception {
        Activity a = Host.launch().get();
        System.out.println("APP " + a.getApplication().getClass() + " " + a.getClass());
        List<FWLayout> o = Host.overlays(a);
        System.out.println("OVERLAYS " + o);
        for (FWLayout l : o) System.out.println(((WindowManager.LayoutParams) l.getLayoutParams()).x + "," + ((WindowManager.LayoutParams) l.getLayoutParams()).y + " " + l.getWidth() + "x" + l.getHeight() + " child " + l.getChildAt(0).getWidth());
        stubs.CrackListenerStub l = new stubs.CrackListenerStub(com.game.plugin.utils.SocketUtils.SOCKET_ADDRESS);
        com.game.plugin.utils.SocketUtils.getIns().send("uGold", 1);
        com.game.plugin.utils.SocketUtils.getIns().send("noAD", -5);
        System.out.println("REC " + l.next(3000) + " " + l.next(3000) + " addr " + com.game.plugin.utils.SocketUtils.SOCKET_ADDRESS);
        System.out.println("DISPLAY " + a.getResources().getDisplayMetrics());
    }
}
