/*
 * Drives MainActivity under Robolectric against shadowed android.hardware.Camera devices. It reads
 * the activity's private fields by reflection to check the opened camera, its Parameters and the
 * current filter. Each test registers its cameras with addCamera and grants permissions before
 * setup, because the activity opens a camera and checks permissions while it is created. The main
 * looper is moved by hand: later steps past the press guards, idleFor steps one millisecond at a
 * time so countdowns and fades fire in order, and next polls until a Preview start is recorded.
 * The static camera choice in MainActivity is reset before every test.
 */
package com.velvoro.selfieexpertcamera;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static com.velvoro.selfieexpertcamera.TestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvoro.selfieexpertcamera.Activity.MainActivity;
import com.velvoro.selfieexpertcamera.Activity.Preview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

/** MainActivity's camera jobs through camera.CameraManager, the GPUImage stand-in and FilterLoader. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * Permission names as plain strings, in the order CAM then STORE that the startup request is
     * expected to list them.
     */
    private static final String CAM = "android.permission.CAMERA", STORE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Filter names in gallery order, so index i is both icon i's view id and its name.
     * assertSelected derives the expected filter class from a name: "LORD KELVIN" must belong to a
     * class whose upper-cased simple name is IFLORDKELVINFILTER.
     */
    private static final String[] NAMES = {"1977", "AMARO", "BRANNAN", "EARLYBIRD", "HEFE", "HUDSON", "INKWELL", "LOMO",
            "LORD KELVIN", "NASHVILLE", "RISE", "SIERRA", "SUTRO", "TOASTER", "VALENCIAL", "XPROLL"};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setInt(null, ...) works only because the field is static. Without this reset, a camera
     * switched in one test would carry into the next test's first open.
     */
    @Before
    public void resetFrontCamera() throws Exception { // static: outlives an activity
        set(MainActivity.class.getDeclaredField("frontCamera")).setInt(null, 1);
    }

    /** The host keeps one Parameters per camera id: returned to read or preset. */
    private static Camera.Parameters addCamera(int id, int facing) {
        // Facing 0 and 1 are Camera.CameraInfo's back and front values; the shadow keys its camera
        // list by id.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
        // Opening and releasing once gets the Parameters object kept for this id. Tests can preset
        // focus modes on it before MainActivity opens the camera, and later read what the activity
        // wrote to it.
        Camera c = Camera.open(id);
        c.release();
        return c.getParameters();
    }

    /** Opens MainActivity as the dashboard does. */
    private ActivityController<MainActivity> open(String... granted) {
        // Permissions must be granted before setup, because the activity checks them during
        // creation and otherwise asks under code 111.
        shadowOf(app).grantPermissions(granted);
        // The path "" and orientation 2 extras match what DashboardTest expects the dashboard to
        // send.
        Intent i = new Intent(app, MainActivity.class).putExtra("path", "").putExtra("orientation", 2);
        return Robolectric.buildActivity(MainActivity.class, i).setup();
    }

    private MainActivity start(String... granted) {
        return open(granted).get();
    }

    /**
     * Returns the field made accessible, so callers can chain get or setInt on private members.
     */
    private static Field set(Field f) {
        f.setAccessible(true);
        return f;
    }

    /**
     * Only fields declared on the object's own runtime class are found; an inherited field throws
     * NoSuchFieldException.
     */
    private static Object get(Object o, String name) throws Exception {
        return set(o.getClass().getDeclaredField(name)).get(o);
    }

    /**
     * The live Camera inside cameraController. The flash tests compare it by identity to see that
     * a new one was opened.
     */
    private static Camera camera(MainActivity a) throws Exception {
        return (Camera) get(get(a, "cameraController"), "camera");
    }

    /**
     * The filter object currently held by the activity's gpuImage.
     */
    private static Object filter(MainActivity a) throws Exception {
        return get(get(a, "gpuImage"), "filter");
    }

    private static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
    }

    private static int visibility(MainActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * Icons carry a plain colour background, black when selected and white otherwise; any other
     * kind of drawable throws ClassCastException here.
     */
    private static int background(MainActivity a, int id) {
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    /**
     * Runs every task already due without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For example, idleFor(3000) runs 3000 steps of one millisecond, not one jump of three
     * seconds.
     */
    private static void idleFor(long ms) { // a millisecond a step, each frame in its time
        for (long t = 0; t < ms; t++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    }

    private static void later() { // past the app's 2000/2500 ms double-press guards
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls through waitUntil until a start is recorded, then checks that it targets Preview, so
     * every caller both waits for the hand-off and checks it.
     */
    private static Intent next(MainActivity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Preview.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static void tapPreview(MainActivity a) {
        // Steps the clock first, so the tap is not swallowed by a guard still running from an
        // earlier click.
        later();
        View v = a.findViewById(R.id.surfaceView);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make one short tap; idle then runs
        // whatever the tap posted.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    /** Icon i alone is black, its name shows, the GPUImage has its filter. */
    private static void assertSelected(MainActivity a, int i) throws Exception {
        // All 16 icons are checked, so a previous selection left black also fails.
        for (int j = 0; j < 16; j++) {
            assertEquals(j == i ? Color.BLACK : Color.WHITE, background(a, j));
        }
        assertEquals(NAMES[i], text(a, R.id.filter_name));
        assertEquals(VISIBLE, visibility(a, R.id.filter_name));
        // Worked case: NAMES[5] "HUDSON" gives IFHUDSONFILTER. Both sides are upper-cased, so the
        // class name's own casing does not matter.
        assertEquals("IF" + NAMES[i].replace(" ", "") + "FILTER", filter(a).getClass().getSimpleName().toUpperCase());
    }

    @Test
    public void opensCameraZeroAndTheFilterGallery() throws Exception {
        // Only focus modes are preset; the sizes come from the shadow's default lists noted below.
        Camera.Parameters p = addCamera(0, 0);
        shadowOf(p).setSupportedFocusModes("auto", "continuous-picture");
        MainActivity a = start(CAM, STORE);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera(a)).isPreviewing());
        assertEquals("640x480", p.get("preview-size")); // of 320x240, 640x480
        assertEquals("800x600", p.get("picture-size")); // last 4:3 of 320x240, 640x480, 800x600
        // Continuous focus is chosen when it is offered. Without this preset the mode stays auto,
        // which the storage test relies on.
        assertEquals("continuous-picture", p.getFocusMode());
        assertEquals("off", p.getFlashMode());
        ViewGroup gallery = a.findViewById(R.id.effects_gallery);
        assertEquals(16, gallery.getChildCount());
        for (int i = 0; i < 16; i++) {
            ViewGroup item = (ViewGroup) gallery.getChildAt(i);
            // Each item's first child has its index as its view id, which is why findViewById(i)
            // reaches icon i elsewhere.
            assertEquals(i, item.getChildAt(0).getId());
            assertEquals(NAMES[i], ((TextView) item.findViewById(R.id.fil_name)).getText().toString());
        }
        assertEquals("IF1977Filter", filter(a).getClass().getSimpleName());
        assertEquals("1977", text(a, R.id.filter_name));
        assertEquals(Color.BLACK, background(a, 0));
        assertEquals(GONE, visibility(a, R.id.img_switch_camera)); // one camera: no switching
    }

    @Test
    public void finishesWhenStartupPermissionIsDenied() {
        addCamera(0, 0);
        MainActivity a = start();
        // 111 is the startup request code. Answering -1 (denied) for both permissions must make
        // the activity finish.
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(111, r.requestCode);
        assertArrayEquals(new String[]{CAM, STORE}, r.requestedPermissions);
        a.onRequestPermissionsResult(111, r.requestedPermissions, new int[]{-1, -1});
        assertTrue(a.isFinishing());
    }

    @Test
    public void filterIconsAndRandomLoadTheirFilter() throws Exception {
        addCamera(0, 0);
        MainActivity a = start(CAM, STORE);
        click(a, R.id.effects);
        // While the effects panel is open, the capture button is disabled; hideLayout re-enables
        // it.
        assertEquals(VISIBLE, visibility(a, R.id.fil_layout));
        assertFalse(a.findViewById(R.id.button_capture).isEnabled());
        a.findViewById(5).performClick();
        assertSelected(a, 5);
        Object hudson = filter(a);
        a.findViewById(5).performClick();
        assertSame(hudson, filter(a)); // the same filter again is not rebuilt
        a.findViewById(2).performClick();
        assertSelected(a, 2);
        click(a, R.id.hideLayout);
        assertEquals(INVISIBLE, visibility(a, R.id.fil_layout));
        assertTrue(a.findViewById(R.id.button_capture).isEnabled());
        // random may pick any icon, so the loop finds the black one and assertSelected then checks
        // it is the only one and that its filter loaded.
        click(a, R.id.random);
        int picked = 0;
        while (background(a, picked) != Color.BLACK) picked++;
        assertSelected(a, picked);
    }

    @Test
    public void timerCyclesAndDisablesTapToTake() throws Exception {
        addCamera(0, 0);
        MainActivity a = start(CAM, STORE);
        View tap = a.findViewById(R.id.taptotakepic);
        // Tap-to-take is switched on first so the test can see the timer disable it.
        tap.performClick(); // tap-to-take on
        int[] secs = {3, 5, 10, 15};
        int[] icons = {R.drawable.ic_text_icon1, R.drawable.ic_text_icon2, R.drawable.ic_text_icon3, R.drawable.ic_text_icon4};
        for (int k = 0; k < 4; k++) {
            // The first press goes to the timer button. After that the timer icon itself cycles
            // through 3, 5, 10 and 15 s, each with its own text icon.
            click(a, k == 0 ? R.id.timer : R.id.timerTextView);
            assertEquals(String.valueOf(secs[k]), text(a, R.id.time_set));
            ImageView icon = a.findViewById(R.id.timerTextView);
            assertEquals(VISIBLE, icon.getVisibility());
            assertEquals(icons[k], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertFalse(tap.isEnabled());
        }
        // With a timer set, a tap on the preview starts nothing, so the capture button stays
        // enabled.
        tapPreview(a);
        assertTrue(a.findViewById(R.id.button_capture).isEnabled()); // no capture started
        // A fifth press, past 15 s, clears the timer: the text empties, the timer button returns
        // and tap-to-take is usable again.
        click(a, R.id.timerTextView);
        assertEquals("", text(a, R.id.time_set));
        assertEquals(VISIBLE, visibility(a, R.id.timer));
        assertTrue(tap.isEnabled());
    }

    /** The picture is taken, saved and shown in Preview when the countdown ends: secs after the start or resume. */
    @Test
    public void timerTakesThePictureWhenTheCountdownEnds() throws Exception {
        shadowOf(addCamera(0, 0)).setSupportedFocusModes("auto", "continuous-picture");
        ShadowChoreographer.setPaused(true); // the fades step with the clock, not all at once on idle
        for (int secs : new int[]{3, 5, 0}) { // 0: the 3 s countdown paused and resumed
            // Each round gets a fresh activity, but the preset Parameters of camera 0 are shared
            // by all three rounds.
            ActivityController<MainActivity> c = open(CAM, STORE);
            MainActivity a = c.get();
            click(a, R.id.timer);
            // One more press moves the 3 s timer to 5 s.
            if (secs == 5) click(a, R.id.timerTextView);
            click(a, R.id.button_capture);
            if (secs == 0) {
                // Pauses 1.5 s into the 3 s count. The number shown after resume is what remains,
                // and it becomes the wait below.
                idleFor(1500);
                c.pause().resume();
                secs = Integer.parseInt(text(a, R.id.time_set)); // the count kept, shown again
                assertTrue(secs > 0);
            }
            // The millisecond before the deadline must start nothing and the next one must open
            // Preview. For example, secs 3 gives 2999 ms, then 1 ms.
            idleFor(secs * 1000 - 1);
            assertNull(shadowOf(a).getNextStartedActivity());
            idleFor(1);
            assertTrue(new File(next(a).getStringExtra("file_cap")).isFile());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void flashCyclesAndReopensTheCamera() throws Exception {
        Camera.Parameters p = addCamera(0, 0);
        MainActivity a = start(CAM, STORE);
        // The three flash buttons replace one another in a ring; (k + 1) % 3 wraps torch's
        // successor back to noflash.
        int[] buttons = {R.id.noflash, R.id.flash, R.id.torch};
        String[] modes = {"on", "torch", "off"};
        for (int k = 0; k < 3; k++) {
            Camera before = camera(a);
            assertEquals(VISIBLE, visibility(a, buttons[k]));
            click(a, buttons[k]);
            assertEquals(VISIBLE, visibility(a, buttons[(k + 1) % 3]));
            // Every flash change must open a new Camera. The mode is read from the Parameters
            // object shared by id 0.
            assertNotSame(before, camera(a));
            assertEquals(modes[k], p.getFlashMode());
        }
    }

    @Test
    public void gridModesAndTapToTakeToggle() throws Exception {
        addCamera(0, 0);
        MainActivity a = start(CAM, STORE);
        click(a, R.id.grid);
        assertEquals(VISIBLE, visibility(a, R.id.gridlineView));
        click(a, R.id.grid);
        assertEquals(INVISIBLE, visibility(a, R.id.gridlineView));
        // rectangle shows the framing strips and hides itself; square hides the strips and brings
        // rectangle back.
        click(a, R.id.rectangle);
        assertEquals(VISIBLE, visibility(a, R.id.strip1));
        assertEquals(INVISIBLE, visibility(a, R.id.rectangle));
        click(a, R.id.square);
        assertEquals(INVISIBLE, visibility(a, R.id.strip1));
        assertEquals(VISIBLE, visibility(a, R.id.rectangle));
        tapPreview(a); // tap-to-take off: a tap takes nothing
        // No auto-focus request means no capture was started.
        assertFalse(shadowOf(camera(a)).hasRequestedAutoFocus());
        click(a, R.id.taptotakepic);
        tapPreview(a); // on: the tap starts a capture, which focuses first ([auto] only)
        assertTrue(shadowOf(camera(a)).hasRequestedAutoFocus());
        // The capture now running keeps the capture button disabled.
        assertFalse(a.findViewById(R.id.button_capture).isEnabled());
    }

    @Test
    public void switchOpensTheOtherCameraAndBack() throws Exception {
        // Two cameras make the switch button visible. later() between presses keeps each press
        // outside the guard.
        addCamera(0, 0);
        addCamera(1, 1);
        MainActivity a = start(CAM, STORE);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(VISIBLE, visibility(a, R.id.img_switch_camera));
        later();
        click(a, R.id.img_switch_camera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        later();
        click(a, R.id.img_switch_camera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void captureSavesAJpegAndOpensPreview() throws Exception {
        shadowOf(addCamera(0, 0)).setSupportedFocusModes("auto", "continuous-picture");
        MainActivity a = start(CAM, STORE);
        click(a, R.id.effects);
        // Icon 3 is chosen and rectangle framing is set before capture. The intent below reports
        // them as filterPos 3 and flag 1.
        a.findViewById(3).performClick();
        click(a, R.id.hideLayout);
        click(a, R.id.rectangle);
        click(a, R.id.button_capture);
        Intent preview = next(a);
        File file = new File(preview.getStringExtra("file_cap"));
        // The capture is written to the app's private files dir, not to the album.
        assertEquals(app.getFilesDir(), file.getParentFile());
        assertTrue(file.getName().endsWith(".jpg"));
        byte[] jpg = Files.readAllBytes(file.toPath());
        assertTrue(jpg[0] == (byte) 0xFF && jpg[1] == (byte) 0xD8); // JPEG
        assertEquals(1, preview.getIntExtra("flag", -1));
        assertEquals(0, preview.getIntExtra("rotation", -1));
        assertEquals(0, preview.getIntExtra("cameraId", -1));
        assertEquals(3, preview.getIntExtra("filterPos", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void captureWithoutStorageAsksForIt() throws Exception {
        addCamera(0, 0);
        for (boolean grant : new boolean[]{true, false}) {
            // Each round denies storage again, undoing the previous round's grant.
            shadowOf(app).denyPermissions(STORE);
            MainActivity a = start(CAM);
            click(a, R.id.button_capture);
            idle();
            // The shadow never calls auto-focus back by itself, so the test does, letting the
            // capture reach the storage check.
            shadowOf(camera(a)).invokeAutoFocusCallback(true, camera(a)); // focus mode is "auto"
            ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
            assertEquals(110, r.requestCode);
            assertArrayEquals(new String[]{STORE}, r.requestedPermissions);
            shadowOf(a).clearNextStartedActivities(); // the host's permission dialog
            if (grant) shadowOf(app).grantPermissions(STORE);
            // 0 is granted and -1 denied. A grant goes on to save and open Preview; a refusal
            // opens nothing, yet the activity still finishes.
            a.onRequestPermissionsResult(110, r.requestedPermissions, new int[]{grant ? 0 : -1});
            if (grant) {
                assertTrue(new File(next(a).getStringExtra("file_cap")).isFile());
            } else {
                idle();
                assertNull(shadowOf(a).getNextStartedActivity());
            }
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void galleryOpensPreviewWithoutACapture() throws Exception {
        addCamera(0, 0);
        MainActivity a = start(CAM, STORE);
        // The gallery button opens Preview with no file_cap extra; PreviewAlbumShareTest shows
        // that Preview then offers an image picker.
        later();
        click(a, R.id.gallery);
        assertFalse(next(a).hasExtra("file_cap"));
        assertTrue(a.isFinishing());
        click(a, R.id.gallery); // within 2000 ms: ignored
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void theOrientationListenerIsUnregisteredWhenTheCameraScreenIsDestroyed() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer gives the activity something to listen on. Exactly one listener must
        // exist after setup and none after destroy.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<MainActivity> screen = open(CAM, STORE);
        assertEquals(1, shadowOf(sensors).getListeners().size());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
