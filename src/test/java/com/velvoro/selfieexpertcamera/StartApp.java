/*
 * Launches the package's launcher activity under Robolectric with the stub server running. As long
 * as the current screen is finishing, it waits for the intent that screen started and launches
 * that one. The screen it ends on is drawn into an ARGB_8888 bitmap and saved as a PNG. The server
 * is stopped in finally, even if a wait times out.
 */
package com.velvoro.selfieexpertcamera;

import static com.velvoro.selfieexpertcamera.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velvoro.selfieexpertcamera.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command (not one of the tests): runs the server stand-in, starts the launcher activity as
 * Android starts a launcher, follows the app to the screen it reaches and writes a PNG of that screen to the path
 * in the system property "screen". Run with -Dtest=StartApp -Drobolectric.graphicsMode=NATIVE.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = TestSupport.startServer();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The package manager resolves the activity the manifest marks as launcher.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = launch(intent);
            // A screen that finishes itself has handed on to the next one.
            while (activity.isFinishing()) {
                Intent[] next = new Intent[1];
                Activity current = activity;
                waitUntil(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null);
                // The started intent itself is handed on, so its extras reach the next screen.
                activity = launch(next[0]);
            }
            System.out.println("Screen reached: " + activity.getClass().getName());
            View screen = activity.getWindow().getDecorView();
            // createBitmap rejects a zero width or height, so this needs a decor view laid out
            // with a real size.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File file = new File(System.getProperty("screen", "target/start-screen.png"));
            // getAbsoluteFile gives a bare file name a parent directory, so mkdirs has something
            // to create.
            file.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("PNG written: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws a ClassCastException if the named class is not an Activity. setup()
        // then runs the screen through resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
