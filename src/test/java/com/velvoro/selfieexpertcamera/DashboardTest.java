/*
 * Clicks DashBoardActvity's own views and checks the single activity each click starts: its class,
 * request code and extras. Menu actions pass through an ad step that fills nothing under test, so
 * the start arrives later; started polls for it, idles the looper and asserts that no second start
 * followed. Permission answers are given by calling onRequestPermissionsResult directly with the
 * recorded request. Login state is set through UserSession, and online state through the
 * ConnectivityManager shadow.
 */
package com.velvoro.selfieexpertcamera;

import static com.velvoro.selfieexpertcamera.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.velvoro.selfieexpertcamera.Activity.DashBoardActvity;
import com.velvoro.selfieexpertcamera.Activity.MainActivity;
import com.velvoro.selfieexpertcamera.Activity.MyCreationActivity;
import com.velvoro.selfieexpertcamera.relation.activity.LoginActivity;
import com.velvoro.selfieexpertcamera.relation.helper.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard's jobs, clicked on its own views; menu actions pass AdLoader's no-fill interstitial. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private static final String STORE = "play.google.com/store/apps/details?id=com.velvoro.selfieexpertcamera";
    private final Application app = ApplicationProvider.getApplicationContext();

    private static DashBoardActvity dashboard() {
        // setup runs create, start and resume, so the views are ready to click.
        return Robolectric.buildActivity(DashBoardActvity.class).setup().get();
    }

    private static void click(DashBoardActvity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The one activity the last click started, once all posted work has run: a second start fails. */
    private static IntentForResult started(DashBoardActvity a) throws InterruptedException {
        ShadowActivity s = shadowOf(a);
        IntentForResult[] next = new IntentForResult[1];
        waitUntil(() -> (next[0] = s.getNextStartedActivityForResult()) != null);
        // Idling after the first start runs anything still posted, so a second start caused by the
        // same click shows up as another record.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("started more than once", s.getNextStartedActivityForResult());
        return next[0];
    }

    private static void assertOpens(Class<?> cls, int requestCode, IntentForResult r) {
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        assertEquals(requestCode, r.requestCode);
    }

    private static void assertOpensCamera(IntentForResult r) {
        // The camera is opened for result under code 88. getIntExtra defaults to 0, so a missing
        // orientation fails the check for 2.
        assertOpens(MainActivity.class, 88, r);
        assertEquals("", r.intent.getStringExtra("path"));
        assertEquals(2, r.intent.getIntExtra("orientation", 0));
    }

    @Test
    public void startWithCameraGrantedOpensTheCameraThroughTheInterstitial() throws Exception {
        // Granting before the click lets the dashboard go to the camera without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        DashBoardActvity a = dashboard();
        click(a, R.id.rl_start);
        assertOpensCamera(started(a));
    }

    @Test
    public void startWithoutCameraAsksUnderCode3AndAGrantOpensTheCamera() throws Exception {
        DashBoardActvity a = dashboard();
        click(a, R.id.rl_start);
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(3, req.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, req.requestedPermissions);
        // Robolectric records the request itself as a started activity; nothing else is started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started(a).intent.getAction());
        a.onRequestPermissionsResult(3, req.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // The earlier started call consumed the permission request's record, so this call sees
        // only the camera start caused by the grant.
        assertOpensCamera(started(a));
    }

    @Test
    public void cameraDenialAsksForStorageOnceAndNoStorageAnswerAsksAgainOrOpensTheCamera() throws Exception {
        DashBoardActvity a = dashboard();
        click(a, R.id.rl_start);
        started(a);
        // A camera denial makes the dashboard ask for READ_EXTERNAL_STORAGE.
        a.onRequestPermissionsResult(3, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowActivity.PermissionsRequest storage = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, storage.requestedPermissions);
        for (int answer : new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            a.onRequestPermissionsResult(storage.requestCode, storage.requestedPermissions, new int[] {answer});
            waitUntil(() -> true);
            // assertSame on the very same request object shows that neither answer caused a new
            // request; the null check shows that nothing was opened either.
            assertSame("asked again", storage, shadowOf(a).getLastRequestedPermission());
            assertNull(shadowOf(a).getNextStartedActivityForResult());
        }
    }

    @Test
    public void albumOpensMyCreation() throws Exception {
        DashBoardActvity a = dashboard();
        click(a, R.id.rl_album);
        // The album uses the same request code, 88, as the camera.
        assertOpens(MyCreationActivity.class, 88, started(a));
    }

    @Test
    public void shareSendsTheStoreLinkWithTheReferralCodeWhenLoggedIn() throws Exception {
        DashBoardActvity a = dashboard();
        click(a, R.id.rl_share);
        Intent send = started(a).intent;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(". I Just Love this App:Selfie Expert Camera") && text.endsWith(STORE));

        // The third argument is the referral code; once a session exists, the share text starts
        // with it.
        new UserSession(app).createSession("7", "tok", "REF42");
        click(a, R.id.rl_share);
        text = started(a).intent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Here is my referal code : REF42. I Just Love this App:") && text.endsWith(STORE));
    }

    @Test
    public void rateUsOpensTheMarketElseTheWebStorePage() throws Exception {
        DashBoardActvity a = dashboard();
        click(a, R.id.rl_rate_us);
        Intent market = started(a).intent;
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + a.getPackageName(), market.getDataString());

        // Nothing handles market:, only a browser handles the web page.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        click(a, R.id.rl_rate_us);
        assertEquals(web.getData(), started(a).intent.getData());
    }

    @Test
    public void loginOpensLoginActivityThroughTheInterstitial() throws Exception {
        DashBoardActvity a = dashboard();
        click(a, R.id.ic_login);
        // -1 is how the shadow records a plain startActivity, not a start for a result.
        assertOpens(LoginActivity.class, -1, started(a));
    }

    @Test
    public void backOnlineAsksWithTheExitDialog() {
        DashBoardActvity a = dashboard();
        // Online by default, so back shows the exit dialog. txt_no dismisses it and keeps the
        // dashboard; a second back shows a new dialog whose exit button finishes.
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.txt_no).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.txt_exit_app).performClick();
        assertFalse(exit.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backOfflineFinishesAtOnce() {
        DashBoardActvity a = dashboard();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline, so back finishes with no dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(a.isFinishing());
    }

    @Test
    public void nativeAdAreaStaysEmptyWithoutFillAndTheDashboardStaysUsable() throws Exception {
        DashBoardActvity a = dashboard();
        Object[] result = new Object[2];
        // The callback reports success and provider. With nothing to show it gives false and null,
        // the container stays empty and the dashboard still works.
        a.getAdLoader().loadNativeAds(a, (success, provider) -> {
            result[0] = success;
            result[1] = provider;
        });
        waitUntil(() -> result[0] != null);
        assertEquals(false, result[0]);
        assertNull(result[1]);
        ViewGroup container = a.findViewById(R.id.native_ad_container);
        assertEquals(0, container.getChildCount());
        assertFalse(a.isFinishing());
        click(a, R.id.rl_album);
        assertOpens(MyCreationActivity.class, 88, started(a));
    }
}
