/*
 * Robolectric tests that drive the relation screens against a local stub server, which each test
 * starts fresh in start() and stops in stop(). The helpers fill in and submit the login screen,
 * open an activity through its full lifecycle, wait for the next activity a screen starts, and
 * build adapter rows so the tests can read them. The server's URL sits in the AppHelper singleton,
 * and session reads the same stored login the activities write, so a test can change it or check
 * it directly. Tests that need the server to know a user call loggedIn() first.
 */
package com.velvoro.selfieexpertcamera;

import static com.velvoro.selfieexpertcamera.TestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvoro.selfieexpertcamera.relation.activity.*;
import com.velvoro.selfieexpertcamera.relation.helper.AppHelper;
import com.velvoro.selfieexpertcamera.relation.helper.TaskCounter;
import com.velvoro.selfieexpertcamera.relation.helper.UserSession;
import com.velvoro.selfieexpertcamera.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

/** The relation screens against the server stand-in: login, notifications, tasks, wallet, group, history, logout. */
@RunWith(RobolectricTestRunner.class)
public class RelationTest {
    /**
     * Joined with "ElevationAct" and a row index to give the class names the first three
     * bonus-task rows are expected to open.
     */
    private static final String PKG = "com.velvoro.selfieexpertcamera.relation.activity.";
    private StubServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application context the activities use, so createSession and clearSession
     * here change what the screens read, and the asserts see what the screens stored.
     */
    private final UserSession session = new UserSession(app);

    @Before
    public void start() throws Exception {
        // Runs before every test, so each test gets its own server and the app's server URL points
        // at that server's port.
        server = TestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls because screens usually start the next activity only after a response arrives on the
     * main looper. The one-element array lets the lambda keep the intent it found.
     * getNextStartedActivity takes the intent out of the queue, so a second call only sees a later
     * start. If nothing starts within the wait, an AssertionError is thrown.
     */
    private static String next(Activity a) throws InterruptedException {
        Intent[] n = new Intent[1];
        waitUntil(() -> (n[0] = shadowOf(a).getNextStartedActivity()) != null);
        return n[0].getComponent().getClassName();
    }

    /**
     * setup() runs the activity through create, start and resume before the fields are filled. The
     * method returns right after the click without waiting, so callers wait for the toast or the
     * next screen themselves.
     */
    private static LoginActivity login(String name, String pass) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.username)).setText(name);
        ((EditText) a.findViewById(R.id.password)).setText(pass);
        a.findViewById(R.id.login).performClick();
        return a;
    }

    /** Logs in through LoginActivity, so the server knows the user. */
    private static void loggedIn() throws InterruptedException {
        // The asha/pw1 pair is expected to lead to NotificationAct. Tests that call this depend on
        // that login having been stored.
        assertEquals(NotificationAct.class.getName(), next(login("asha", "pw1")));
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * The row comes straight from the adapter with no convertView, so rows can be checked without
     * laying out the list.
     */
    private static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void loginRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
        LoginActivity a = login("asha", "");
        // The toast is already there without waiting, and no /api/login request is on record, so
        // an empty field is refused before any network call.
        assertEquals("Please enter username and password", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/api/login"));
        // Logs in once so the server knows asha, then clears the session so the wrong-password
        // attempt starts logged out.
        loggedIn();
        session.clearSession();
        LoginActivity wrong = login("asha", "bad");
        // This toast follows the server's reply, so the test waits for it rather than reading it
        // at once.
        waitUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(session.isLoggedIn());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        // Neither refused attempt may close its login screen.
        assertFalse(a.isFinishing() || wrong.isFinishing());
    }

    @Test
    public void goodLoginStoresTheSessionAndLaterOpensNotificationsAtOnce() throws Exception {
        LoginActivity a = login("ravi", "pw");
        assertEquals(NotificationAct.class.getName(), next(a));
        assertTrue(a.isFinishing());
        // These values come from the stub server's data for ravi. The token is only checked for
        // its length of 36.
        assertEquals("1", session.getUserId());
        assertEquals("REF1001", session.getReferralCode());
        assertEquals(36, session.getToken().length());
        // Only create(), and no wait before reading the next start: with a stored session, the
        // redirect is expected during onCreate itself.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).create().get();
        assertEquals(NotificationAct.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void notificationsShowTheServersListInRows() throws Exception {
        ListView list = open(NotificationAct.class).findViewById(R.id.list_news);
        // The adapter is set only once the response is delivered, so null means the list has not
        // loaded yet. The stub data holds two notifications.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Welcome", text(row(list, 0), R.id.tv_title));
        assertEquals("Complete tasks to earn points.", text(row(list, 0), R.id.tv_message));
        assertEquals("New tasks", text(row(list, 1), R.id.tv_title));
        assertEquals("Fresh bonus tasks are waiting for you.", text(row(list, 1), R.id.tv_message));
    }

    @Test
    public void notificationsExOf01ClearsTheSessionAndOpensLogin() throws Exception {
        session.createSession("9", "tok", "REF");
        // Sets "ex" to "01" in the server's notifications data. The stored session from the line
        // above is expected to be cleared and the login screen opened.
        server.data().getAsJsonObject("notifications").addProperty("ex", "01");
        NotificationAct a = open(NotificationAct.class);
        assertEquals(LoginActivity.class.getName(), next(a));
        assertFalse(session.isLoggedIn());
        assertTrue(a.isFinishing());
    }

    @Test
    public void notificationsWithoutABodyCloseTheSpinnerAndShowNoList() throws Exception {
        AppHelper.INSTANCE.setServerUrl("http://127.0.0.1:" + server.port() + "/gone/"); // every call 404
        NotificationAct a = open(NotificationAct.class);
        // Taken right after setup, because the spinner is already showing then. The test expects
        // it to be dismissed even though the request failed, while the adapter stays null.
        Dialog hud = ShadowDialog.getLatestDialog();
        waitUntil(() -> !hud.isShowing());
        assertNull(((ListView) a.findViewById(R.id.list_news)).getAdapter());
        assertFalse(a.isFinishing());
    }

    @Test
    public void notificationsOfflineToastAndLoadNothing() throws Exception {
        // A null active network makes the app's connectivity check read as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ListView list = open(NotificationAct.class).findViewById(R.id.list_news);
        assertEquals("no internet conncetion", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // no loading spinner: no request started
        // One idle of the main looper, so any queued request would have reached the server before
        // its log is checked.
        waitUntil(() -> true);
        assertNull(server.lastRequest("/api/notifications"));
        assertNull(list.getAdapter());
    }

    @Test
    public void taskButtonOpensBonusTaskAfterTheAdsFail() throws Exception {
        // No login happens first. The expected path runs through the InterstitialAd stub, whose
        // load always fails.
        NotificationAct a = open(NotificationAct.class);
        a.findViewById(R.id.task).performClick();
        assertEquals(BonusTask.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    /**
     * Logs in first so the server knows the user. The wait ends only when all four tasks from the
     * stub data are in the grid.
     */
    private BonusTask tasks() throws InterruptedException {
        loggedIn();
        BonusTask b = open(BonusTask.class);
        AdapterView<?> grid = b.findViewById(R.id.bonus_task_data);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        return b;
    }

    @Test
    public void bonusTaskPostsTheUserAndShowsTheTasksWithStatusIcons() throws Exception {
        BonusTask b = tasks();
        Map<String, String> sent = server.lastRequest("/api/taskList");
        assertEquals(session.getUserId(), sent.get("uid"));
        assertEquals(new TaskCounter(app).getAlterKey(), sent.get("alterkey"));
        // The request must carry the user id, the TaskCounter alter key, and the token passed
        // through AppHelper.scrambleText with the activity's K().
        assertEquals(AppHelper.INSTANCE.scrambleText(session.getToken(), b.K()), sent.get("precise"));
        assertEquals("4", AppHelper.INSTANCE.getAppSize());
        AdapterView<?> grid = b.findViewById(R.id.bonus_task_data);
        // Expected status icons in row order, taken from the stub data's task states.
        int[] icons = {R.drawable.success, R.drawable.pending, R.drawable.reject, R.drawable.pending};
        String[] names = {"Install and open the app", "Watch an Audience Network ad", "Watch an AdMob ad", "Rate the app"};
        for (int i = 0; i < 4; i++) {
            View v = row(grid, i);
            assertEquals(names[i], text(v, R.id.title));
            ImageView status = v.findViewById(R.id.img_status);
            // getCreatedFromResId compares the resource the drawable was loaded from, not its
            // pixels.
            assertEquals(icons[i], shadowOf(status.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void bonusTaskClicksOpenTheirTaskScreensOrRefuse() throws Exception {
        BonusTask b = tasks();
        AdapterView<?> grid = b.findViewById(R.id.bonus_task_data);
        // Each of the first three cards must open ElevationAct0, 1 or 2 in turn. Each must also
        // leave the spinner it showed closed.
        for (int i = 0; i < 3; i++) { // Install directly; Impression FB and ADMob after their ad stand-ins fail
            row(grid, i).findViewById(R.id.card).performClick();
            assertEquals(PKG + "ElevationAct" + i, next(b));
            assertFalse("spinner left up", ShadowDialog.getLatestDialog().isShowing());
        }
        // After the third card, AppHelper is expected to hold "ADMob" as the ad type.
        assertEquals("ADMob", AppHelper.INSTANCE.getAdType());
        row(grid, 3).findViewById(R.id.card).performClick();
        assertEquals("Please perform one by one task", ShadowToast.getTextOfLatestToast());
        // Idles once so a delayed start would be queued before the null check.
        waitUntil(() -> true);
        assertNull(shadowOf(b).getNextStartedActivity());
        b.onBackPressed();
        assertEquals(NotificationAct.class.getName(), next(b));
        assertTrue(b.isFinishing());
        ArrayList<View> label = new ArrayList<>(); // the on-screen back, bound to back(), sits beside its label
        b.getWindow().getDecorView().findViewsWithText(label, "Back", View.FIND_VIEWS_WITH_TEXT);
        ((ViewGroup) label.get(0).getParent()).getChildAt(0).performClick();
        assertEquals(NotificationAct.class.getName(), next(b));
        assertNull("started twice", shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void walletShowsTheUsersPointsFromTheServer() throws Exception {
        // Changes the server's newUser data before logging in; the wallet is then expected to show
        // 250 points.
        server.data().getAsJsonObject("newUser").addProperty("points", 250);
        loggedIn();
        TextView points = open(WalletActivity.class).findViewById(R.id.points);
        // The wait itself is the assertion: if "250" never appears, waitUntil throws.
        // contentEquals is used because getText returns a CharSequence.
        waitUntil(() -> "250".contentEquals(points.getText()));
    }

    @Test
    public void groupAndHistoryShowTheirTitlesAndListsAndGoBack() throws Exception {
        loggedIn();
        checkList(GroupActivity.class, "Group History", "Asha joined with your referral code: +20 points");
        checkList(HistoryActivity.class, "History", "Install and open the app: +10 points");
    }

    private void checkList(Class<? extends AppCompatActivity> type, String title, String first) throws Exception {
        // The controller is kept so the same screen can be recreated further down.
        ActivityController<? extends AppCompatActivity> screen = Robolectric.buildActivity(type).setup();
        AppCompatActivity a = screen.get();
        assertEquals(title, text(a.getWindow().getDecorView(), R.id.tv_name));
        ListView list = a.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null);
        Adapter items = list.getAdapter();
        assertEquals(2, items.getCount());
        // The list items are expected to be plain strings, compared as they are.
        assertEquals(first, items.getItem(0));
        a = screen.recreate().get(); // as on rotation: one list, not the restored one and a new one
        waitUntil(() -> true);
        // After the recreate and one idle, only one fragment may be attached.
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        a.findViewById(R.id.img_back).performClick();
        assertEquals(NotificationAct.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void logoutNoClosesTheDialogAndYesClearsTheSession() throws Exception {
        session.createSession("9", "tok", "REF");
        NotificationAct a = open(NotificationAct.class);
        a.findViewById(R.id.img_logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // "No" must close the dialog and keep the session. A second dialog's "Yes" must clear the
        // session and open the login screen.
        dialog.findViewById(R.id.btnno).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(session.isLoggedIn());
        a.findViewById(R.id.img_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnyes).performClick();
        assertFalse(session.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }
}
