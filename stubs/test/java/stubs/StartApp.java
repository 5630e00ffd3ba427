/*
 * The start command's host (see README): Robolectric brings the app up from its own manifest,
 * the listener stand-in runs, and the launcher activity is launched and resumed. It prints the
 * overlay window's views, taps the floating icon and prints them again, taps the first switch's
 * label and prints what the listener received, and writes the screen with the overlay drawn on
 * it to a PNG.
 */
package stubs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.game.plugin.utils.SocketUtils;
import com.game.plugin.widget.FWLayout;
import com.game.plugin.widget.FwCrackItemView;
import com.game.plugin.widget.check.CheckView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (CrackListenerStub listener = new CrackListenerStub(SocketUtils.SOCKET_ADDRESS)) {
            Activity activity = Host.launch().get();
            FWLayout overlay = Host.overlays(activity).get(0);
            System.out.println("== overlay over " + activity.getClass().getName());
            print(overlay, "");

            Host.tap(overlay, overlay.getChildAt(0));
            System.out.println("== after a tap on the icon");
            print(overlay, "");

            FwCrackItemView label = Host.findAll(overlay, FwCrackItemView.class).get(0);
            Host.tap(overlay, label);
            System.out.println("== after a tap on \"" + label.getText() + "\" the listener received " + listener.next(2000));
            print(overlay, "");

            File png = new File("target/screen.png").getAbsoluteFile();
            try (OutputStream out = new FileOutputStream(png)) {
                screen(activity, overlay).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen written to " + png);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight();
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof CheckView) {
            line += ((CheckView) view).isCheck() ? " on" : " off";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static Bitmap screen(Activity activity, FWLayout overlay) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
        canvas.translate(params.x, params.y);
        overlay.draw(canvas);
        return bitmap;
    }
}
