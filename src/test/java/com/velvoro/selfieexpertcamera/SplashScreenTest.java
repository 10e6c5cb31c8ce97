/*
 * Robolectric tests of Splash_Screen's start job: with the stub server, with a port nobody listens
 * on, and offline, each run must end on DashBoardActvity. The last test calls the screen's two
 * nested version-check tasks by reflection to test version comparison without any store lookup.
 * Only the first test starts the server, and it stops it in finally.
 */
package com.velvoro.selfieexpertcamera;

import static com.velvoro.selfieexpertcamera.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import com.velvoro.selfieexpertcamera.Activity.DashBoardActvity;
import com.velvoro.selfieexpertcamera.Activity.Splash_Screen;
import com.velvoro.selfieexpertcamera.relation.helper.AppHelper;
import com.velvoro.selfieexpertcamera.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import java.net.ServerSocket;

/** The start job: Splash_Screen fetches the ad config and always ends on the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * A null active network makes the app see no connection, so no request is started.
     */
    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the named version-check task's onPostExecute with the store's version, as AsyncTask does. */
    private static void versionCheck(Splash_Screen splash, String task, String storeVersion) throws Exception {
        // Loads the nested task by its binary name (Splash_Screen$Task). It takes the first
        // declared constructor and passes splash as its only argument, which fits a constructor
        // that takes just the enclosing activity. onPostExecute is invoked directly, so
        // doInBackground never runs.
        Class<?> type = Class.forName(Splash_Screen.class.getName() + "$" + task);
        Constructor<?> make = type.getDeclaredConstructors()[0];
        make.setAccessible(true);
        Method post = type.getDeclaredMethod("onPostExecute", String.class);
        post.setAccessible(true);
        post.invoke(make.newInstance(splash), storeVersion);
    }

    /**
     * Polls the main looper until the splash screen has started something, then returns that
     * intent.
     */
    private static Intent startedIntent(ShadowActivity splash) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = splash.getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void storesTheServersAdConfigAndEndsOnTheDashboard() throws Exception {
        StubServer server = TestSupport.startServer();
        try {
            ActivityController<Splash_Screen> splash = Robolectric.buildActivity(Splash_Screen.class).setup();
            Intent next = startedIntent(shadowOf(splash.get()));
            assertEquals(DashBoardActvity.class.getName(), next.getComponent().getClassName());
            // These ids are expected from the stub server's data, stored on AppHelper by the
            // splash fetch.
            assertEquals("stub-admob-interstitial", AppHelper.INSTANCE.getInterstitialId());
            assertEquals("stub-fb-interstitial", AppHelper.INSTANCE.getFbInterstitialId());
            assertEquals("stub-fb-native", AppHelper.INSTANCE.getNativeId());
            assertEquals(true, splash.get().isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void endsOnTheDashboardWhenTheServerIsNotReachable() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port. The socket is closed before use, so the server URL
        // points at a port with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AppHelper.INSTANCE.setServerUrl("http://127.0.0.1:" + closedPort + "/");
        ActivityController<Splash_Screen> splash = Robolectric.buildActivity(Splash_Screen.class).setup();
        Intent next = startedIntent(shadowOf(splash.get()));
        assertEquals(DashBoardActvity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineGoesStraightToTheDashboard() {
        offline();
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // No wait is needed: offline, the dashboard is started during setup itself.
        assertEquals(DashBoardActvity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bothVersionChecksCompareTheVersionsPartByPart() throws Exception {
        // The installed version is set to 1.9. Going offline keeps setup from running its own
        // fetch, so only the reflective calls below decide the outcome.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        offline();
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        for (String task : new String[] {"UpdateCheckTask", "AdUpdateCheckTask"}) {
            // Both versions must count as newer than 1.9. With text compare, "1.10" sorts below
            // "1.9", but part by part 10 is above 9; "1.9.1" adds a part to 1.9.
            for (String newer : new String[] {"1.10", "1.9.1"}) {
                versionCheck(splash, task, newer);
                AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
                assertTrue(task + " " + newer, update.isShowing());
                update.dismiss();
            }
            // Clears the starts queued so far, so the assert after "1.9.0" sees only the start
            // that version causes.
            shadowOf(splash).clearNextStartedActivities();
            versionCheck(splash, task, "1.9.0");
            // The latest dialog is the one dismissed above unless a new one opened, so not showing
            // means no update prompt for "1.9.0", which must count as equal to 1.9.
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals(DashBoardActvity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
