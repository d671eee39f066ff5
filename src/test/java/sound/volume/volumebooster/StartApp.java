/*
 * Runs under Robolectric with native graphics on a 360x720dp xhdpi screen, so views draw real
 * pixels. start() chains activities: Host.launcherIntent gives the first intent, and
 * Host.nextActivity, asked about the screen just started, gives each next one until it returns
 * null. print lists each screen's views, and the last screen is drawn to a PNG while the server is
 * still up.
 */
package sound.volume.volumebooster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import apps.manager.server.AppsManagerServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import sound.volume.volumebooster.util.knobview.KnobView;

/**
 * Starts the app as Android would here, for a person to watch; not a test and asserts nothing
 * (the README names the command). It starts the apps-manager stand-in, creates the manifest's
 * launcher activity, follows each activity that the app starts, prints what each screen shows and
 * saves the last one as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The data path is relative, so it resolves against the working directory, and the run
        // must start in the project root for the file to be found.
        HttpServer server = Host.startServer(Paths.get(AppsManagerServer.DEFAULT_DATA));
        try {
            Activity screen = null;
            for (Intent intent = Host.launcherIntent(); intent != null;
                    intent = Host.nextActivity(screen, 3000)) {
                screen = Host.start(intent);
                System.out.println("== " + screen.getClass().getSimpleName());
                print(screen.getWindow().getDecorView());
            }
            // These 25 rounds of 20 ms idle the main looper for about half a second, so work
            // posted by the last screen runs before its picture is taken.
            for (int i = 0; i < 25; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            View root = screen.getWindow().getDecorView();
            // The bitmap is sized from the laid-out decor view; at xhdpi's 2 px per dp, the 360dp
            // width gives 720 px.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved target/home.png");
        } finally {
            // Stopping in finally releases the port even when a screen throws; a delay of 0 means
            // no wait for open exchanges.
            server.stop(0);
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree. Only a plain ViewGroup
        // is descended into, and a TextView with empty text prints nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof SeekBar) {
            SeekBar bar = (SeekBar) view;
            System.out.println("  volume bar: " + bar.getProgress() + " / " + bar.getMax());
        } else if (view instanceof KnobView) {
            KnobView knob = (KnobView) view;
            System.out.println("  boost knob: " + knob.getProgress() + " / " + knob.getMax());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
