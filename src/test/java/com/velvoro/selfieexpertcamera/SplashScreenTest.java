package com.velvoro.selfieexpertcamera;

import static com.velvoro.selfieexpertcamera.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

import java.net.ServerSocket;

/** The start job: Splash_Screen fetches the ad config and always ends on the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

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
            assertEquals("stub-admob-interstitial", AppHelper.INSTANCE.getOsVersion());
            assertEquals("stub-fb-interstitial", AppHelper.INSTANCE.getDeviceModel());
            assertEquals("stub-fb-native", AppHelper.INSTANCE.getUserAgent());
            assertEquals(true, splash.get().isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void endsOnTheDashboardWhenTheServerIsNotReachable() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AppHelper.INSTANCE.setServerUrl("http://127.0.0.1:" + closedPort + "/");
        ActivityController<Splash_Screen> splash = Robolectric.buildActivity(Splash_Screen.class).setup();
        Intent next = startedIntent(shadowOf(splash.get()));
        assertEquals(DashBoardActvity.class.getName(), next.getComponent().getClassName());
    }
}
