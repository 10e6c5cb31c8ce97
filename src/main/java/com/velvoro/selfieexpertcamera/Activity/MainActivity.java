/*
 * Runs a filtered camera screen: onCreate wires the layout, a GPUImage preview on the
 * GLSurfaceView and the inner CameraController, which opens, configures and releases the device
 * camera as onStart, onStop, flash changes and camera switches require. A capture starts from the
 * capture button or a tap on the preview and runs through a countdown, a Handler-posted
 * CaptureRunnable, optional autofocus and takePicture. The decoded bitmap waits in capturedBitmap
 * until the AdLoader callback saves it, and openPreview then hands the file path, framing mode,
 * orientation, camera id and filter position to Preview. Fields such as timerSeconds, tapToTake,
 * capturing, flashOn, torchOn and popupOpen carry UI state between click handlers and lifecycle
 * callbacks. The filter strip's image views get ids 0 to 15, and the highlight and filter click
 * code look them up by those ids.
 */
package com.velvoro.selfieexpertcamera.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velvoro.selfieexpertcamera.R;
import com.velvoro.selfieexpertcamera.ads.AdLoader;
import com.velvoro.selfieexpertcamera.listener.AdListener2;
import com.velvoro.selfieexpertcamera.camera.CameraManager;
import com.velvoro.selfieexpertcamera.filter.FilterLoader;
import com.velvoro.selfieexpertcamera.utils.FileDeleter;
import com.velvoro.selfieexpertcamera.utils.GridLineView;

import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class MainActivity extends Activity implements View.OnClickListener
{
    /**
     * Receives every touch on the preview through TouchListener; its TapGestureListener reports
     * only single tap-ups as handled.
     */
    GestureDetector gestureDetector;
    /**
     * Built in onCreate with captureListener; takePicture and the 110 permission grant call showAd
     * with the two tags that listener acts on.
     */
    AdLoader adLoader;

    /**
     * One shared instance, so removeCallbacks in cancelCapture and onPause can drop a capture that
     * startCaptureCountdown or onResume has posted.
     */
    private Runnable captureRunnable = new CaptureRunnable();
    private ImageView captureButton;
    private LinearLayout switchCameraButton;
    /**
     * Filter currently applied to gpuImage; setFilter compares the class of each new filter
     * against it.
     */
    private GPUImageFilter gpuFilter;

    private GLSurfaceView glSurfaceView;
    private GPUImage gpuImage;
    private ImageView selectedFilterImage;
    private TextView filterNameText;
    private ImageView overlayImage;
    /**
     * While true, onClick ignores every control; the popup button sets it and onBackPressed clears
     * it.
     */
    private boolean popupOpen = false;
    private ImageView rectangleButton;
    private ImageView squareButton;
    private ImageView randomButton;
    private ImageView galleryButton;
    private ImageView effectsButton;
    private ImageView tapToTakeButton;
    private ImageView gridButton;
    private FrameLayout adContainer;
    private ImageView flashButton;
    private ImageView noFlashButton;
    private ImageView torchButton;
    private View overlayItemView;
    /**
     * Holds the decoded photo from onPictureTaken until captureListener saves it; openPreview and
     * the gallery paths recycle it.
     */
    private Bitmap capturedBitmap = null;
    /**
     * True from startCaptureCountdown until openPreview; onPause and onResume read it to suspend
     * and restart a running countdown.
     */
    boolean capturing = false;
    /**
     * Parallel to filterNames: index i is the position passed to FilterLoader, the view id of the
     * i-th gallery image and the name shown for it, so both arrays must keep the same length and
     * order.
     */
    private Integer[] filterIcons = {R.drawable.first, R.drawable.amaro, R.drawable.brannan, R.drawable.earlybird, R.drawable.hefe, R.drawable.hudson, R.drawable.inkwell, R.drawable.lomo, R.drawable.lordkelvin, R.drawable.nashville, R.drawable.rise, R.drawable.sierra, R.drawable.sutro, R.drawable.toaster, R.drawable.valencial, R.drawable.xproll};
    private ImageView timerButton;
    private ImageView timerTextIcon;
    private ImageView switchCameraIcon;
    private int activeColor;
    private int inactiveColor;
    private int backgroundColor;
    private Display display;
    private TextView timeText;
    private RelativeLayout rootLayout;
    private View topStrip;
    private View bottomStrip;
    private View backgroundView;
    private RelativeLayout filterLayout;
    private LinearLayout hideLayoutButton;
    private LinearLayout bottomLayout;
    private LinearLayout effectsGallery;
    private CameraController cameraController;
    private CameraManager cameraManager;
    /**
     * The last non-zero number the countdown showed; onPause copies it into savedCountdown, and
     * onResume restarts both the countdown and the capture delay from that value.
     */
    private int lastCountdown = 0;
    private int savedCountdown = 0;
    private ImageView popupImage;
    private LinearLayout popupContainer;
    private LinearLayout popupButton;
    private Context context;
    private Handler handler;
    private ImageView dividerIcon;
    private GridLineView gridLineView;
    private OrientationEventListener orientationListener;

    private String[] filterNames = {"1977", "AMARO", "BRANNAN", "EARLYBIRD", "HEFE", "HUDSON", "INKWELL", "LOMO", "LORD KELVIN", "NASHVILLE", "RISE", "SIERRA", "SUTRO", "TOASTER", "VALENCIAL", "XPROLL"};
    /**
     * Static, written by the orientation listener and sent to Preview as rotation by openPreview.
     */
    private static int lastOrientation;
    /**
     * 0 after showSquareMode and 1 after showRectangleMode; sent to Preview as flag.
     */
    private int mode = 0;
    /**
     * Set only by pickRandomFilter. selectedFilter instead tracks the last filter FilterLoader
     * delivered, and that value is the one sent to Preview.
     */
    private int selectedIndex = 0;
    private int selectedFilter = 0;
    private boolean tapToTake = false;
    private boolean flashOn = false;
    private boolean torchOn = false;
    /**
     * A 2500 ms debounce shared by preview taps and camera switches, so a tap right after a switch
     * is ignored, and the reverse.
     */
    private long lastCaptureTime = 0;
    /**
     * A 2000 ms debounce for the gallery button, checked in openGallery.
     */
    private long lastGalleryTime = 0;
    private FileDeleter imageSaver;
    private LinearLayout firstBar;
    private LinearLayout filterBar;
    private LinearLayout thirdBar;

    /**
     * Index 0 is checked in onCreate; index 1 guards storage in openGallery and takePicture.
     */
    private String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private Dialog dialog = null;
    /**
     * Cleared on the first timer click, which locks tap-to-take off; cycleTimer and resetCaptureUi
     * set it back once the timer returns to 0.
     */
    private boolean timerEnabled = true;
    /**
     * Static, so it outlives this activity instance across finish and restart. switchCameraId sets
     * it to 0 when camera id 1 is chosen and to 1 otherwise; resumeCamera reopens id 1 only when
     * it is 0 and exactly two cameras exist.
     */
    private static int frontCamera = 1;
    private SeekBar countdownBar;
    private TextView countdownText = null;
    /**
     * Countdown length in seconds, stepped by cycleTimer through 0, 3, 5, 10 and 15; 0 captures
     * with no delay.
     */
    private int timerSeconds = 0;
    /**
     * Both tags end the same way: capturedBitmap is saved through imageSaver and Preview opens
     * with the returned path, while any other tag is ignored. The bitmap must still be unrecycled
     * here, and openPreview recycles it only after saveImage has returned.
     */
    AdListener2 captureListener = new AdListener2() {
        @Override
        public void onAdFinished(int event1, String event, String event2) {
            if (event.equals("takepict")) {
                openPreview(imageSaver.saveImage(capturedBitmap));
            }
            if (event.equalsIgnoreCase("scan")) {
                openPreview(imageSaver.saveImage(capturedBitmap));
            }
        }

    };

    /**
     * Replaces the filter only when none is set yet or the new one has a different class. A
     * non-null filter of the current class, or a null one once a filter is set, leaves gpuImage
     * unchanged.
     */
    private void setFilter(GPUImageFilter filter)
    {
        if (this.gpuFilter == null || (filter != null && !this.gpuFilter.getClass().equals(filter.getClass())))
        {
            this.gpuFilter = filter;
            gpuImage.setFilter(this.gpuFilter);
        }
    }

    private boolean hasPermission(String permission)
    {

        // Before API 23 permissions are granted at install, so this is always true there.
        return !supportsRuntimePermissions() || ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Looks views up by ids 0 to filterIcons.length - 1, which populateFilterGallery assigns, so
     * it must run after that; the chosen image gets a black background and the rest white.
     */
    private void highlightFilter(int selectedPosition)
    {
        for (int i = 0; i < filterIcons.length; i++)
        {
            selectedFilterImage = (ImageView) findViewById(i);
            selectedFilterImage.setBackgroundColor(selectedPosition == i ? Color.BLACK : Color.WHITE);
        }
    }

    /**
     * Marks one image black without repainting the others; onCreate uses it once, for the initial
     * filter.
     */
    private void highlightSingleFilter(int selectedPosition)
    {
        selectedFilterImage = (ImageView) findViewById(selectedPosition);
        selectedFilterImage.setBackgroundColor(Color.BLACK);
    }

    /**
     * Greys the five top-row tool icons; unlike resetCaptureUi, it leaves the timer value and
     * tap-to-take unchanged.
     */
    private void clearIconTints()
    {
        this.randomButton.setColorFilter(this.inactiveColor);
        this.galleryButton.setColorFilter(this.inactiveColor);
        this.rectangleButton.setColorFilter(this.inactiveColor);
        this.squareButton.setColorFilter(this.inactiveColor);
        this.timerButton.setColorFilter(this.inactiveColor);
    }

    /**
     * Turns timer and tap-to-take off: the timer goes to 0 with its plain icon shown and its text
     * cleared, tap-to-take is unlit and visible, and timerEnabled is true again. Only the gallery
     * icon stays lit.
     */
    private void resetCaptureUi()
    {
        this.randomButton.setColorFilter(this.inactiveColor);
        this.galleryButton.setColorFilter(this.activeColor);
        this.rectangleButton.setColorFilter(this.inactiveColor);
        this.squareButton.setColorFilter(this.inactiveColor);
        this.timerButton.setColorFilter(this.inactiveColor);
        this.timerTextIcon.setColorFilter(this.inactiveColor);
        this.timerSeconds = 0;
        this.timerButton.setVisibility(View.VISIBLE);
        this.timerTextIcon.setVisibility(View.INVISIBLE);
        this.timeText.setText("");
        this.tapToTakeButton.setColorFilter(this.inactiveColor);
        this.tapToTakeButton.setVisibility(View.VISIBLE);
        this.timerEnabled = true;
        this.tapToTake = false;
    }

    /**
     * Each flash state shows just one of the three flash icons, and all three route to
     * setFlashChoice, so tapping the visible icon moves on to the next state.
     */
    private void setFlashOffState()
    {
        this.flashButton.setColorFilter(this.inactiveColor);
        this.flashButton.setVisibility(View.INVISIBLE);
        this.noFlashButton.setColorFilter(this.activeColor);
        this.noFlashButton.setVisibility(View.VISIBLE);
        this.torchButton.setColorFilter(this.inactiveColor);
        this.torchButton.setVisibility(View.INVISIBLE);
    }

    private void highlightRandomButton()
    {
        this.randomButton.setColorFilter(this.activeColor);
        this.galleryButton.setColorFilter(this.inactiveColor);
        this.rectangleButton.setColorFilter(this.inactiveColor);
        this.squareButton.setColorFilter(this.inactiveColor);
        this.timerButton.setColorFilter(this.inactiveColor);
    }

    /**
     * Lights both framing icons; showSquareMode and showRectangleMode keep only one of them
     * visible at a time.
     */
    private void highlightSquareMode()
    {
        this.randomButton.setColorFilter(this.inactiveColor);
        this.galleryButton.setColorFilter(this.inactiveColor);
        this.rectangleButton.setColorFilter(this.activeColor);
        this.squareButton.setColorFilter(this.activeColor);
        this.timerButton.setColorFilter(this.inactiveColor);
    }

    private void highlightTimerButton()
    {

        this.randomButton.setColorFilter(this.inactiveColor);
        this.galleryButton.setColorFilter(this.inactiveColor);
        this.rectangleButton.setColorFilter(this.inactiveColor);
        this.squareButton.setColorFilter(this.inactiveColor);
        this.timerButton.setColorFilter(this.activeColor);
    }

    private void setTorchState()
    {

        this.flashButton.setColorFilter(this.inactiveColor);
        this.flashButton.setVisibility(View.INVISIBLE);
        this.noFlashButton.setColorFilter(this.inactiveColor);
        this.noFlashButton.setVisibility(View.INVISIBLE);
        this.torchButton.setColorFilter(this.activeColor);
        this.torchButton.setVisibility(View.VISIBLE);
    }

    private void setFlashState()
    {
        this.flashButton.setColorFilter(this.activeColor);
        this.flashButton.setVisibility(View.VISIBLE);
        this.noFlashButton.setColorFilter(this.inactiveColor);
        this.noFlashButton.setVisibility(View.INVISIBLE);
        this.torchButton.setColorFilter(this.inactiveColor);
        this.torchButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Unwinds one layer per press: the popup first, then the filter panel, and only then does it
     * reset the icons, cancel any capture and finish.
     */
    @Override
    public void onBackPressed()
    {
        if (this.popupContainer.getVisibility() == View.VISIBLE) {
            this.adContainer.removeAllViews();
            this.popupContainer.setVisibility(View.GONE);
            this.popupOpen = false;


            // The timer text icon is visible only while a timer value is set, and a set timer
            // keeps tap-to-take disabled, so closing the popup restores that rule.
            if (findViewById(R.id.timerTextView).getVisibility() == View.VISIBLE) {
                this.tapToTakeButton.setEnabled(false);
            } else {
                this.tapToTakeButton.setEnabled(true);
            }
        } else if (filterLayout.getVisibility() == View.VISIBLE) {
            // Mirrors showCaptureControls for the bottom bar and the capture button.
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.filterLayout.setVisibility(View.INVISIBLE);
            this.captureButton.setEnabled(true);
        } else {
            this.squareButton.setImageResource(R.drawable.square);
            this.rectangleButton.setImageResource(R.drawable.potrait);
            this.galleryButton.setImageResource(R.drawable.gallery);
            this.randomButton.setImageResource(R.drawable.shuffle);
            this.timerButton.setImageResource(R.drawable.time);
            // Drops any pending capture and releases the camera before the activity ends.
            cancelCapture();
            finish();
        }
    }
    /**
     * Clears the timer value, the seek bar and the countdown text, and hides the first bar; both
     * gallery paths call it before leaving for Preview.
     */
    private void resetCountdown()
    {
        this.timerSeconds = 0;
        this.countdownBar.setProgress(this.timerSeconds);
        this.timeText.setText("");
        this.firstBar.setVisibility(View.GONE);
    }
    /**
     * Returns a uniform index from 0 to items.length - 1; a new Random is made on each call, and
     * an empty array would make nextInt throw.
     */
    private static int randomIndex(Integer[] items)
    {
        return new Random().nextInt(items.length);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Opens and configures the camera each time the activity becomes visible. Before the
        // camera permission is granted this can fail and show the toast, and the 111 grant opens
        // it again.
        cameraController.resumeCamera();
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        // Releases the camera while the activity is hidden; onStart reopens it.
        cameraController.pauseCamera();
        Log.d("calling  ", " : OnStop()");
    }


    /**
     * Scratch field for findBestSize. Each call resets it before reading it.
     */
    double minDiff = Double.MAX_VALUE;

    // Prefers sizes within 0.1 of the requested aspect ratio with the closest height,
    // otherwise the size with the closest height overall.
    private Camera.Size findBestSize(List<Camera.Size> list, int previewWidth, int previewHeight)
    {
        double ASPECT_TOLERANCE = 0.1;
        Camera.Size bestSize = null;
        double targetRatio = ((double) previewWidth) / ((double) previewHeight);
        // A null list returns null, and configureCamera then fails on the width read and shows its
        // toast.
        if (list == null) {
            return null;
        }
        minDiff = Double.MAX_VALUE;
        // Example: a 640x480 target gives 1.333, so 800x600 (1.333) passes and 1280x720 (1.778)
        // fails. Among the passing sizes, the strict < keeps the first one with the smallest
        // height gap.
        for (Camera.Size size : list) {
            double ratio = ((double) size.width) / ((double) size.height);
            if (Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE) {
                if (Math.abs(size.height - previewHeight) < minDiff) {
                    bestSize = size;
                    minDiff = Math.abs(size.height - previewHeight);
                }
            }
        }
        if (bestSize != null) {
            return bestSize;
        }
        // Fallback pass: the ratio is ignored and the height gap alone decides.
        minDiff = Double.MAX_VALUE;
        for (Camera.Size size2 : list) {
            if (Math.abs(size2.height - previewHeight) < minDiff) {
                bestSize = size2;
                minDiff = Math.abs(size2.height - previewHeight);
            }
        }

        return bestSize;
    }
    /**
     * Swaps the plain timer icon for one showing the chosen value and writes the seconds into
     * timeText. The theme-aware getDrawable overload exists only from API 21, hence the version
     * branch.
     */
    private void showTimerValue(final int seconds, final int iconRes)
    {
        this.timerButton.setVisibility(View.INVISIBLE);
        this.timerTextIcon.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.timerTextIcon.setImageDrawable(getResources().getDrawable(iconRes, getApplicationContext().getTheme()));
        } else {
            this.timerTextIcon.setImageDrawable(getResources().getDrawable(iconRes));
        }
        this.timerTextIcon.setColorFilter(this.activeColor);
        this.timeText.setText(seconds+"");
        this.timeText.requestLayout();
    }

    /**
     * Tolerates null and bitmaps that are already recycled, so the gallery paths can call it
     * without tracking state.
     */
    private void recycleBitmap(Bitmap bitmap)
    {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Runs at most once per 2000 ms. Controls are disabled before the permission check, and when
     * permission has to be requested with code 100, its grant branch repeats the remaining steps.
     */
    private void openGallery(View view)
    {
        if (SystemClock.elapsedRealtime() - this.lastGalleryTime >= 2000) {
            this.lastGalleryTime = SystemClock.elapsedRealtime();
            resetCaptureUi();
            Log.i("TAG", "openGallery: ------");
            disableControls();
            if (!hasPermission(this.permissions[1])) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
                return;
            }
            recycleBitmap(capturedBitmap);
            resetCountdown();
            // Opens Preview with no extras, unlike openPreview, and finishes this activity.
            startActivity(new Intent(MainActivity.this, Preview.class));
            finish();
        }
    }

    /**
     * Shows val, fades it out over 1000 ms, then calls itself with val - 1 when the fade ends; at
     * 0 it clears the text and the seek bar. For val 3, the digits 3, 2 and 1 show for about a
     * second each and the text clears near 3000 ms, when the capture posted by
     * startCaptureCountdown fires.
     */
    private void animateCountdown(TextView countdownTextView, final int val)
    {
        // Stored in a field so the animation listener, cancelCapture and onPause all reach the
        // same view.
        this.countdownText = countdownTextView;

        if (val == 0) {
            this.countdownBar.setProgress(val);
            this.countdownText.setText("");
        } else {
            this.countdownText.setText(String.valueOf(val));
            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(1000);
            // Recorded before the fade starts so onPause can save the number on screen.
            this.lastCountdown = val;
            Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation)
                {
                    animateCountdown(countdownText, val-1);
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }

                @Override
                public void onAnimationStart(Animation animation)
                {
                }
            };
            fadeOut.setAnimationListener(animationListener);
            this.countdownText.startAnimation(fadeOut);
        }
    }

    /**
     * Every control listed here shares onClick, which dispatches on view id; the filter images get
     * their own listeners in setFilterClickListeners.
     */
    private void setClickListeners()
    {
        this.timerButton.setOnClickListener(this);
        this.randomButton.setOnClickListener(this);
        this.squareButton.setOnClickListener(this);
        this.rectangleButton.setOnClickListener(this);
        this.switchCameraButton.setOnClickListener(this);
        this.captureButton.setOnClickListener(this);
        this.hideLayoutButton.setOnClickListener(this);
        this.galleryButton.setOnClickListener(this);
        this.effectsButton.setOnClickListener(this);
        this.tapToTakeButton.setOnClickListener(this);
        this.gridButton.setOnClickListener(this);
        this.noFlashButton.setOnClickListener(this);
        this.flashButton.setOnClickListener(this);
        this.timerTextIcon.setOnClickListener(this);
        this.torchButton.setOnClickListener(this);
    }


    /**
     * Sizes the filter panel to the bottom bar's current height so it takes that bar's place,
     * hides the bar and disables capture until showCaptureControls or Back restores them. The
     * filter image listeners are set again each time the panel opens, and each one replaces the
     * previous listener.
     */
    private void showEffects()
    {
        clearIconTints();
        ViewGroup.LayoutParams params = this.filterLayout.getLayoutParams();
        params.height = this.bottomLayout.getHeight();
        this.filterLayout.setLayoutParams(params);
        this.filterLayout.requestLayout();
        this.filterLayout.setVisibility(View.VISIBLE);
        this.bottomLayout.setVisibility(View.INVISIBLE);
        this.captureButton.setEnabled(false);
        setFilterClickListeners();
    }

    /**
     * Order matters: capturing is set first so onPause can suspend the countdown, and controls are
     * disabled so nothing else can start meanwhile. A new Handler is made on each call;
     * cancelCapture and onPause remove the runnable from the latest one.
     */
    private void startCaptureCountdown()
    {
        this.capturing = true;
        clearIconTints();
        Log.i("TAG", "startCaptureImage: ------");
        disableControls();
        this.firstBar.setVisibility(View.GONE);
        this.galleryButton.setEnabled(false);
        animateCountdown(this.timeText, this.timerSeconds);
        this.handler = new Handler();
        // The delay is timerSeconds * 1000 ms: 3 gives 3000 ms and 15 gives 15000 ms, so the
        // capture fires as the countdown text, stepping once per 1000 ms fade, ends. With 0 the
        // capture is posted with no delay.
        this.handler.postDelayed(this.captureRunnable, this.timerSeconds * 1000);
    }

    /**
     * Steps timerSeconds through 0, 3, 5, 10, 15 and back to 0, showing each set value with its
     * own icon. Back at 0, the plain icon returns and tap-to-take is enabled and unlocked. Any
     * other value only re-highlights the timer icon.
     */
    private void cycleTimer()
    {
        highlightTimerButton();
        if (this.timerSeconds == 0) {
            this.timerSeconds = 3;
            showTimerValue(this.timerSeconds, R.drawable.ic_text_icon1);
        } else if (this.timerSeconds == 3) {
            this.timerSeconds = 5;
            showTimerValue(this.timerSeconds, R.drawable.ic_text_icon2);
        } else if (this.timerSeconds == 5) {
            this.timerSeconds = 10;
            showTimerValue(this.timerSeconds, R.drawable.ic_text_icon3);
        } else if (this.timerSeconds == 10) {
            this.timerSeconds = 15;
            showTimerValue(this.timerSeconds, R.drawable.ic_text_icon4);
        } else if (this.timerSeconds == 15) {
            this.timerSeconds = 0;
            this.timerButton.setVisibility(View.VISIBLE);
            this.timerTextIcon.setVisibility(View.INVISIBLE);
            this.timeText.setText("");

            this.timerEnabled = true;
            this.timerButton.setColorFilter(this.inactiveColor);
            this.tapToTakeButton.setEnabled(true);
        }
    }

    /**
     * Reports only single tap-ups as handled, so TouchListener reacts to taps and not to other
     * gestures.
     */
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        private TapGestureListener() {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return true;
        }
    }

    /**
     * Owns the single open Camera. configureCamera opens a camera only when the field is null, so
     * any caller that changes the id or the settings releases it first.
     */
    private class CameraController
    {
        private int cameraId;
        private Camera camera;

        private CameraController() {
            this.camera = null;
        }

        /**
         * Returns false when there is no camera, when the current flash mode is null, or when the
         * supported list is null, empty or holds only off; configureCamera then leaves the flash
         * setting alone.
         */
        private boolean isFlashSupported() {
            if (this.camera == null) {
                return false;
            }
            Camera.Parameters parameters = this.camera.getParameters();
            if (parameters.getFlashMode() == null) {
                return false;
            }
            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
            if (supportedFlashModes == null || supportedFlashModes.isEmpty() || (supportedFlashModes.size() == 1 && supportedFlashModes.get(0).equals("off"))) {
                return false;
            }
            return true;
        }

        /**
         * Any failure becomes null, and configureCamera then fails on getParameters and shows its
         * toast.
         */
        private Camera openCamera(int cameraId) {
            try {
                return cameraManager.open(cameraId);
            } catch (Throwable th) {
                return null;
            }
        }

        /**
         * Clears the preview callback and stops the preview before releasing, then nulls the field
         * so the next configureCamera opens a fresh camera. Only NullPointerException is
         * swallowed.
         */
        private void releaseCamera() {
            try {
                if (this.camera != null) {
                    MainActivity.this.cameraController.camera.setPreviewCallback(null);
                    this.camera.stopPreview();
                    this.camera.release();
                    this.camera = null;
                }
            } catch (NullPointerException e) {
            }
        }

        /**
         * Releases the camera first, because configureCamera reuses a non-null camera and would
         * otherwise keep the old one.
         */
        public void switchCameraId()
        {
            releaseCamera();
            // Wraps around with the modulo: with two cameras 0 becomes 1 and 1 becomes 0, and with
            // one camera it stays 0.
            cameraId = (cameraId + 1) % cameraManager.getCameraCount();
            if (cameraId == 1) {
                MainActivity.frontCamera = 0;
            } else {
                MainActivity.frontCamera = 1;
            }
            configureCamera(cameraId);
        }

        public void pauseCamera() {
            releaseCamera();
        }

        public void resumeCamera()
        {
            // With exactly two cameras and frontCamera at 0, id 1 is reopened; any other count or
            // value falls back to id 0.
            if (cameraManager.getCameraCount() != 2 || MainActivity.frontCamera != 0) {
                this.cameraId = 0;
            } else {
                this.cameraId = 1;
            }
            configureCamera(this.cameraId);
        }

        /**
         * Picks the picture size with the 4:3 rule of findStandardSize.
         */
        private Camera.Size getPictureSize(Camera.Parameters parameters) {
            return findStandardSize(parameters.getSupportedPictureSizes(), 1280);
        }

        /**
         * Every failure in this method, including a null camera or missing sizes, leaves the
         * preview without a camera and is told to the user in a toast.
         */
        private void configureCamera( int cameraId) {
            try {
                if (this.camera == null) {
                    this.camera = openCamera(cameraId);
                }
                Camera.Parameters parameters = this.camera.getParameters();
                // The preview aims at 640x480, while the picture size follows the separate 4:3
                // rule, so the two need not match.
                Camera.Size optimalPreviewSize = findBestSize(parameters.getSupportedPreviewSizes(), 640, 480);
                Camera.Size pictureSize = getPictureSize(parameters);
                parameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                // Continuous-picture focus is set when the camera offers it, and CaptureRunnable
                // checks for this mode to skip the autofocus step.
                if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
                    parameters.setFocusMode("continuous-picture");

                }
                if (isFlashSupported()) {
                    // flashOn takes precedence over torchOn; setFlashChoice keeps at most one of
                    // them true, so the three states map to on, torch and off.
                    parameters.setFlashMode(MainActivity.this.flashOn ? "on" : MainActivity.this.torchOn ? "torch" : "off");
                }
                this.camera.setParameters(parameters);

                CameraManager.CameraInfo cameraInfo = new CameraManager.CameraInfo();
                // Reads info for this.cameraId; both callers pass that same field, so it describes
                // the camera just opened.
                cameraManager.loadCameraInfo(this.cameraId, cameraInfo);
                boolean front = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
                if (this.camera != null) {
                    // Hands the preview to GPUImage, rotated to the display orientation and
                    // mirrored horizontally for a front-facing camera.
                    gpuImage.setUpCamera(this.camera, cameraManager.getDisplayOrientation(MainActivity.this, this.cameraId), front, false);
                }
            } catch (Throwable th) {
                Toast.makeText(MainActivity.this, "Camera is not available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Picks the last 4:3 size in the list, or the first size if none is 4:3.
    protected Camera.Size findStandardSize(List<Camera.Size> sizes, int height) {
        // Integer division makes the test loose: 1280x960 gives 320 == 320 and matches, while
        // 1920x1080 gives 480 against 360 and does not. An empty list throws from get(0), which
        // configureCamera catches.
        Camera.Size selectedSize = null;

        for (Camera.Size size : sizes) {
            if (size.width/ 4 == size.height/3) {
                selectedSize = size;
            }
        }
        if (selectedSize == null) {
            return sizes.get(0);
        }
        return selectedSize;
    }

    /**
     * Records the position only when FilterLoader reports the loaded filter, so selectedFilter,
     * which goes to Preview, is the last filter delivered rather than the last one requested.
     */
    protected void loadFilter( int filterPosition) {
        new FilterLoader().load(filterPosition, getApplicationContext(), new FilterLoader.FilterLoadListener() {

            @Override
            public void onFilterLoaded(GPUImageFilter f) {
                selectedFilter = filterPosition;
                setFilter(f);
            }
        });
    }

    /**
     * Each listener captures its image's id, which equals its index, when it is created. A click
     * repaints all images, shows the filter name for 5000 ms and loads that filter.
     */
    private void setFilterClickListeners() {
        for (int i = 0; i < filterIcons.length; i++) {
            ImageView filterImage = (ImageView) findViewById(i);
            filterImage.setOnClickListener(new View.OnClickListener() {

                int index = filterImage.getId();

                @Override
                public void onClick(View view) {
                    for (int i = 0; i < filterIcons.length; i++) {
                        ImageView filterImage = (ImageView) findViewById(i);
                        filterImage.setBackgroundColor(i == view.getId() ? Color.BLACK : Color.WHITE);
                    }
                    filterNameText.setVisibility(View.VISIBLE);
                    filterNameText.setText(filterNames[index]);
                    filterNameText.setTextSize(30.0f);
                    filterNameText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            filterNameText.setVisibility(View.INVISIBLE);
                        }
                    }, 5000);
                    loadFilter(index);
                    System.gc();
                }
            });
        }
    }

    /**
     * Inflates one item per filter into effectsGallery and gives its image the id i.
     * highlightFilter, highlightSingleFilter and setFilterClickListeners look those ids up, so
     * this must run before them; overlayItemView and overlayImage end up holding the last item.
     */
    private void populateFilterGallery() {
        for (int i = 0; i < filterIcons.length; i++) {
            overlayItemView = getLayoutInflater().inflate(R.layout.overlay_layout, null);
            this.overlayImage = (ImageView) overlayItemView.findViewById(R.id.overlay_img);
            TextView metadataTextView = (TextView) overlayItemView.findViewById(R.id.fil_name);
            metadataTextView.setText(filterNames[i]);
            metadataTextView.setTextSize(8.0f);
            metadataTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            this.overlayImage.setId(i);
            this.overlayImage.setImageResource(filterIcons[i]);
            this.effectsGallery.addView(overlayItemView);
        }
    }

    /**
     * Mode 0 hides both strips so the full preview shows, and swaps this button for the other
     * framing button.
     */
    private void showSquareMode()
    {

        highlightSquareMode();
        this.mode = 0;
        this.squareButton.setVisibility(View.INVISIBLE);
        this.rectangleButton.setVisibility(View.VISIBLE);
        this.topStrip.setVisibility(View.INVISIBLE);
        this.bottomStrip.setVisibility(View.INVISIBLE);
    }

    /**
     * Mode 1 sizes two strips that mask the preview down to a centred square. Example: a 1080x1920
     * root gives strips of (1920 - 1080) / 2 = 420 px each, leaving 1080x1080 between them. The
     * root must already be laid out, or both sizes read as 0.
     */
    private void showRectangleMode()
    {
        highlightSquareMode();
        this.mode = 1;
        int rootWidth = this.rootLayout.getWidth();
        int rootHeight = this.rootLayout.getHeight();
        ViewGroup.LayoutParams topParams = this.topStrip.getLayoutParams();
        topParams.height = (rootHeight - rootWidth) / 2;
        topParams.width = rootWidth;
        this.topStrip.setLayoutParams(topParams);
        ViewGroup.LayoutParams bottomParams = this.bottomStrip.getLayoutParams();
        bottomParams.height = topParams.height;
        bottomParams.width = rootWidth;
        this.bottomStrip.setLayoutParams(bottomParams);
        this.squareButton.setVisibility(View.VISIBLE);
        this.rectangleButton.setVisibility(View.INVISIBLE);
        this.topStrip.setVisibility(View.VISIBLE);
        this.bottomStrip.setVisibility(View.VISIBLE);
    }
    /**
     * True from API 23 onward.
     */
    private boolean supportsRuntimePermissions()
    {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }
    /**
     * Decodes the drawable only to size popupImage to its pixel width and height; tablets, per the
     * isTab resource, use the capture drawable and other devices the gallery one. The container
     * starts invisible until the popup button shows it.
     */
    private void setupPopupImage()
    {
        Bitmap bitmap;
        ViewGroup.LayoutParams layoutParams;
        if (getResources().getBoolean(R.bool.isTab)) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.capture);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gallery);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = bitmap.getWidth();
        layoutParams.height = bitmap.getHeight();
        this.popupImage.setLayoutParams(layoutParams);
        this.popupContainer.setVisibility(View.INVISIBLE);
        this.popupButton.setOnClickListener(this);
    }

    /**
     * Stops a pending capture, resets the countdown displays and releases the camera. Any
     * exception ends the method at that step and is ignored; before any countdown has run, handler
     * and countdownText are still null.
     */
    private void cancelCapture()
    {
        try {
            this.handler.removeCallbacks(this.captureRunnable);
            this.handler.removeMessages(0);
            this.countdownText.setAnimation(null);
            this.countdownText.setText("");
            this.timeText.setText("");
            this.countdownBar.setProgress(0);
            // timeText briefly holds 0, and animateCountdown with 0 then clears it and the seek
            // bar again.
            this.timeText.setText(String.valueOf(0));
            animateCountdown(this.timeText, 0);
            this.cameraController.releaseCamera();
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the main thread through the Handler. With continuous-picture focus it captures at
     * once; otherwise it autofocuses first and captures in the callback, whatever the focus
     * result. With no open camera it does nothing.
     */
    class CaptureRunnable implements Runnable
    {
        class AutoFocusHandler implements Camera.AutoFocusCallback {
            AutoFocusHandler() {
            }

            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                try {
                    captureWithCamera(cameraController);
                } catch (RuntimeException e) {
                    // Recovery restarts this activity with its own intent.
                    Toast.makeText(getApplicationContext(), "There is some problem in capturing the image, try again", Toast.LENGTH_LONG).show();
                    cancelCapture();
                    finish();
                    startActivity(getIntent());
                }
            }
        }

        CaptureRunnable() {
        }

        @Override
        public void run() {
            if (cameraController.camera != null) {
                try {
                    // configureCamera sets this focus mode whenever the camera offers it, so this
                    // branch is the usual one on such devices.
                    if (cameraController.camera.getParameters().getFocusMode().equals("continuous-picture")) {
                        captureWithCamera(cameraController);
                        return;
                    }
                    cameraController.camera.autoFocus(new AutoFocusHandler());
                } catch (RuntimeException e) {
                    Toast.makeText(getApplicationContext(), "There is some problem in capturing the image, try again", Toast.LENGTH_LONG).show();
                    cancelCapture();
                    finish();
                    startActivity(getIntent());
                }
            }
        }
    }

    /**
     * Wraps takePicture in the same recovery as CaptureRunnable: a toast, then cancelling,
     * finishing and restarting with the current intent.
     */
    private void captureWithCamera(CameraController cameraController)
    {
        try {
            takePicture();
        } catch (RuntimeException e) {
            Toast.makeText(getApplicationContext(), "There is some problem in capturing the image, try again", Toast.LENGTH_LONG).show();
            cancelCapture();
            finish();
            startActivity(getIntent());
        }
    }

    /**
     * Only the JPEG callback is requested. With storage permission the ad is shown with the
     * takepict tag, after which captureListener saves the photo and opens Preview; without it,
     * permission is requested with code 110.
     */
    private void takePicture(){


        this.cameraController.camera.takePicture(null, null, new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // inSampleSize 1 keeps every pixel, and ARGB_8888 uses 4 bytes per pixel, so a
                // 12-megapixel photo takes about 48 MB.
                opts.inSampleSize = 1;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                opts.inPurgeable = true;
                opts.inInputShareable = true;
                capturedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                // Preview frames are then drawn only when a render is requested, not continuously.
                glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                if (hasPermission(permissions[1])) {

                    adLoader.showAd(0, "takepict", "");

                } else {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 110);
                }
            }
        });
    }

    /**
     * Only a running countdown is suspended: the pending capture is removed and the number on
     * screen is saved for onResume. onStop releases the camera itself.
     */
    @Override
    protected void onPause()
    {
        if (this.capturing) {
            this.handler.removeCallbacks(this.captureRunnable);
            this.handler.removeMessages(0);
            this.countdownText.clearAnimation();
            this.savedCountdown = this.lastCountdown;
        }
        super.onPause();
    }

    // Cycles flash off -> on -> torch -> off and reopens the camera with the new mode.
    private void setFlashChoice()
    {
        // Reopening is needed because configureCamera applies the flash mode only when it sets the
        // camera parameters.
        this.galleryButton.setColorFilter(this.inactiveColor);

        if (this.flashOn) {
            this.flashOn = false;
            this.torchOn = true;
            setTorchState();
        } else if (this.torchOn) {
            this.flashOn = false;
            this.torchOn = false;
            setFlashOffState();
        } else {
            this.flashOn = true;
            this.torchOn = false;
            setFlashState();
        }
        // pauseCamera releases the camera, so resumeCamera opens a new one and configureCamera
        // applies the new flash mode.
        this.cameraController.pauseCamera();
        this.cameraController.resumeCamera();
    }

    /**
     * Called from captureListener with the saved path. It recycles the bitmap after saving, starts
     * Preview with the capture settings and finishes this activity.
     */
    public void openPreview(String url)
    {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
            capturedBitmap.recycle();
        }
        Intent intent = new Intent(MainActivity.this, Preview.class);
        intent.putExtra("file_cap", url);
        intent.putExtra("flag", this.mode);
        intent.putExtra("rotation", lastOrientation);
        // Tells Preview which camera took the shot.
        intent.putExtra("cameraId", this.cameraController.cameraId);
        intent.putExtra("filterPos", this.selectedFilter);
        startActivity(intent);
        finish();
        // Cleared so that onPause, which follows finish, skips the countdown branch; cancelCapture
        // then releases the camera and resets the countdown.
        this.capturing = false;
        cancelCapture();
    }

    /**
     * Posted by onCreate 5000 ms after the first filter name is shown.
     */
    class HideFilterNameRunnable implements Runnable {
        HideFilterNameRunnable() {
        }

        @Override
        public void run() {
            filterNameText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Posted by onCreate to hide the background view after 1000 ms.
     */
    class HideBackgroundRunnable implements Runnable {
        HideBackgroundRunnable() {
        }

        @Override
        public void run() {
            backgroundView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Picks any of the 16 positions, possibly the current one, in which case setFilter keeps the
     * current filter because the class matches. The name shows for 5000 ms and the gallery
     * highlight follows the choice.
     */
    private void pickRandomFilter()
    {
        highlightRandomButton();
        selectedIndex = randomIndex(filterIcons);
        loadFilter(selectedIndex);
        filterNameText.setVisibility(View.VISIBLE);
        filterNameText.setText(filterNames[this.selectedIndex]);
        filterNameText.setTextSize(30.0f);
        filterNameText.postDelayed(new Runnable() {
            @Override
            public void run() {
                filterNameText.setVisibility(View.INVISIBLE);
            }
        }, 5000);
        highlightFilter(selectedIndex);
    }

    @Override
    protected void onCreate(Bundle bundle)

    {
        // Order matters: the layout is set before any findViewById, the controller is built after
        // cameraManager, and populateFilterGallery runs before highlightSingleFilter, which needs
        // ids 0 to 15.
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adLoader = new AdLoader(MainActivity.this, captureListener);

        this.display = getWindowManager().getDefaultDisplay();
        this.context = this;
        // Asks for camera and storage with code 111; in onRequestPermissionsResult a denial
        // cancels and finishes, and a grant opens the camera.
        if (!hasPermission(this.permissions[0])) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 111);
        }

        this.imageSaver = new FileDeleter(this.context);

        this.popupButton = (LinearLayout) findViewById(R.id.popupButton);
        this.adContainer = (FrameLayout) findViewById(R.id.popup_adplaceholder);
        this.popupContainer = (LinearLayout) findViewById(R.id.layoutContainer);
        this.popupImage = (ImageView) findViewById(R.id.popUpImageView);
        this.activeColor = getResources().getColor(R.color.activeColor);
        this.inactiveColor = getResources().getColor(R.color.deactiveColor);
        this.backgroundColor = getResources().getColor(R.color.backgroundcolor);
        this.timerButton = (ImageView) findViewById(R.id.timer);

        this.effectsButton = (ImageView) findViewById(R.id.effects);
        this.switchCameraIcon = (ImageView) findViewById(R.id.iv_switch_camera);
        this.switchCameraButton = (LinearLayout) findViewById(R.id.img_switch_camera);
        this.captureButton = (ImageView) findViewById(R.id.button_capture);
        this.randomButton = (ImageView) findViewById(R.id.random);
        this.squareButton = (ImageView) findViewById(R.id.square);
        this.rectangleButton = (ImageView) findViewById(R.id.rectangle);
        this.galleryButton = (ImageView) findViewById(R.id.gallery);
        this.tapToTakeButton = (ImageView) findViewById(R.id.taptotakepic);
        this.gridButton = (ImageView) findViewById(R.id.grid);
        this.noFlashButton = (ImageView) findViewById(R.id.noflash);
        this.flashButton = (ImageView) findViewById(R.id.flash);
        this.timerTextIcon = (ImageView) findViewById(R.id.timerTextView);
        this.torchButton = (ImageView) findViewById(R.id.torch);
        this.effectsGallery = (LinearLayout) findViewById(R.id.effects_gallery);
        this.filterLayout = (RelativeLayout) findViewById(R.id.fil_layout);
        this.hideLayoutButton = (LinearLayout) findViewById(R.id.hideLayout);
        this.bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        this.cameraManager = new CameraManager(this.context);
        this.cameraController = new CameraController();
        this.glSurfaceView = (GLSurfaceView) findViewById(R.id.surfaceView);
        this.rootLayout = (RelativeLayout) findViewById(R.id.rl);
        this.filterNameText = (TextView) findViewById(R.id.filter_name);
        this.timeText = (TextView) findViewById(R.id.time_set);
        this.topStrip = findViewById(R.id.strip1);
        this.bottomStrip = findViewById(R.id.strip2);
        this.backgroundView = findViewById(R.id.background);
        this.countdownBar = (SeekBar) findViewById(R.id.seekBar);
        this.firstBar = (LinearLayout) findViewById(R.id.bar1);
        this.filterBar = (LinearLayout) findViewById(R.id.bar2);
        this.thirdBar = (LinearLayout) findViewById(R.id.bar3);
        this.dividerIcon = (ImageView) findViewById(R.id.line);
        this.gpuImage = new GPUImage(this.context);
        this.gpuImage.setGLSurfaceView(this.glSurfaceView);
        this.gridLineView = (GridLineView) findViewById(R.id.gridlineView);
        // A 4x4 grid in half-transparent white, hidden until the grid button toggles it on.
        this.gridLineView.setLineColor(Color.parseColor("#80FFFFFF"));
        this.gridLineView.setNumberOfColumns(4);
        this.gridLineView.setStrokeWidth(1);
        this.gridLineView.setNumberOfRows(4);
        this.gridLineView.setVisibility(View.INVISIBLE);
        // The latest orientation, in degrees or ORIENTATION_UNKNOWN, is kept in a static field and
        // sent to the preview as "rotation". onDestroy disables the listener.
        this.orientationListener = new OrientationEventListener(this.context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                MainActivity.lastOrientation = orientation;
            }
        };
        this.orientationListener.enable();

        // The switch button shows only when both a camera and a front camera are reported.
        if (!(this.cameraManager.hasCamera() && this.cameraManager.hasFrontCamera())) {
            this.switchCameraButton.setVisibility(View.GONE);
        }
        // Starts on filter 0 with its name shown for 5000 ms.
        loadFilter(0);
        this.filterNameText.setVisibility(View.VISIBLE);
        this.filterNameText.setText(this.filterNames[0]);
        this.filterNameText.setTextSize(30.0f);
        this.filterNameText.postDelayed(new HideFilterNameRunnable(), 5000);
        this.backgroundView.postDelayed(new HideBackgroundRunnable(), 1000);
        setClickListeners();
        populateFilterGallery();
        highlightSingleFilter(this.selectedIndex);
        // TouchListener feeds the detector, and tap-to-take fires only when the detector sees a
        // single tap.
        this.gestureDetector = new GestureDetector(this, new TapGestureListener());
        this.glSurfaceView.setOnTouchListener(new TouchListener());
        setupPopupImage();
    }

    /**
     * Undoes showEffects: it hides the filter panel, shows the bottom bar and its parts, and
     * re-enables capture.
     */
    private void showCaptureControls()
    {
        this.filterLayout.setVisibility(View.INVISIBLE);
        this.filterBar.setVisibility(View.VISIBLE);
        this.thirdBar.setVisibility(View.VISIBLE);
        this.dividerIcon.setVisibility(View.VISIBLE);
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.captureButton.setEnabled(true);
    }

    @Override
    protected void onDestroy()
    {
        // Stops orientation updates and releases the camera if onStop has not already done so;
        // releaseCamera does nothing when the camera is null.
        super.onDestroy();
        this.orientationListener.disable();


        try {
            cameraController.releaseCamera();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view)
    {
        // Does nothing while the popup is open. Every listener set in setClickListeners and
        // setupPopupImage lands here, keyed by view id.
        if (!this.popupOpen) {
            switch (view.getId()) {
                case R.id.hideLayout:
                    showCaptureControls();
                    break;
                case R.id.random:
                    pickRandomFilter();
                    break;
                case R.id.flash:
                case R.id.noflash:
                case R.id.torch:
                    setFlashChoice();
                    break;
                case R.id.grid:
                    this.galleryButton.setColorFilter(this.inactiveColor);
                    // Toggles the grid overlay and lights the grid icon while the grid shows.
                    if (this.gridLineView.getVisibility() == View.INVISIBLE) {
                        this.gridLineView.setVisibility(View.VISIBLE);
                        this.gridLineView.invalidate();
                        this.gridButton.setColorFilter(this.activeColor);
                        break;
                    } else {
                        this.gridLineView.setVisibility(View.INVISIBLE);
                        this.gridButton.setColorFilter(this.inactiveColor);
                        break;
                    }
                case R.id.button_capture:
                    startCaptureCountdown();
                    break;
                case R.id.effects:
                    showEffects();
                    break;
                case R.id.popupButton:
                    // Opening the popup sets popupOpen, which blocks every case here until Back
                    // closes it, and disables tap-to-take meanwhile.
                    this.galleryButton.setColorFilter(this.inactiveColor);
                    this.popupButton.setVisibility(View.GONE);
                    this.popupButton.setEnabled(false);
                    this.popupContainer.setVisibility(View.VISIBLE);

                    this.popupOpen = true;
                    this.tapToTake = false;
                    this.tapToTakeButton.setColorFilter(this.inactiveColor);
                    this.tapToTakeButton.setEnabled(false);
                    break;
                case R.id.rectangle:
                    // Each framing button swaps itself for the other, and the switch icon's tint
                    // follows the mode.
                    showRectangleMode();
                    this.switchCameraIcon.setColorFilter(this.activeColor);
                    break;
                case R.id.square:
                    showSquareMode();
                    this.switchCameraIcon.setColorFilter(this.backgroundColor);
                    break;
                case R.id.gallery:
                    openGallery(view);
                    break;
                case R.id.taptotakepic:
                    this.galleryButton.setColorFilter(this.inactiveColor);
                    // Toggles tap-to-take; TouchListener starts a capture on a tap only while it
                    // is on.
                    if (this.tapToTake) {
                        this.tapToTake = false;
                        this.tapToTakeButton.setColorFilter(this.inactiveColor);
                        break;
                    } else {
                        this.tapToTake = true;
                        this.tapToTakeButton.setColorFilter(this.activeColor);
                        break;
                    }
                case R.id.img_switch_camera:
                    switchCamera();
                    break;
                case R.id.timerTextView:
                case R.id.timer:
                    // The first click on a timer that is off locks tap-to-take off, since a set
                    // timer and tap-to-take exclude each other; cycleTimer unlocks it when the
                    // cycle reaches 0 again.
                    if (findViewById(R.id.timer).getVisibility() == View.VISIBLE && this.timerEnabled) {
                        this.timerEnabled = false;
                        this.tapToTake = false;
                        this.tapToTakeButton.setColorFilter(this.inactiveColor);
                        this.tapToTakeButton.setEnabled(false);
                    }
                    cycleTimer();
                    break;
            }
        }
    }

    private void switchCamera()
    {
        // Shares lastCaptureTime with taps, so a switch blocks tap capture and further switches
        // for 2500 ms.
        if (SystemClock.elapsedRealtime() - this.lastCaptureTime >= 2500) {
            this.lastCaptureTime = SystemClock.elapsedRealtime();
            this.cameraController.switchCameraId();
        }
    }

    /**
     * Returning true for events the detector does not handle, including the first down, keeps the
     * rest of the gesture coming here. On a tap it returns false within 2500 ms of the last tap or
     * switch, or when tap-to-take is off; the timestamp is updated even in that last case.
     */
    class TouchListener implements View.OnTouchListener {
        TouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (MainActivity.this.gestureDetector.onTouchEvent(event)) {
                if (SystemClock.elapsedRealtime() - MainActivity.this.lastCaptureTime < 2500) {
                    return false;
                }
                MainActivity.this.lastCaptureTime = SystemClock.elapsedRealtime();
                if (!MainActivity.this.tapToTake) {
                    return false;
                }
                MainActivity.this.startCaptureCountdown();
            }
            return true;
        }
    }

    @Override
    protected void onResume()
    {
        // Three cases. With no timer set, controls are re-enabled. A countdown suspended by
        // onPause restarts from savedCountdown and returns with controls still disabled. Otherwise
        // controls are enabled.
        super.onResume();

        if (this.timerSeconds <= 0) {
            Log.i("TAG", "onResume: !!!!!!!!");
        } else if (this.capturing) {
            Log.i("TAG", "onResume: ------");
            disableControls();
            this.timeText.setText(String.valueOf(this.savedCountdown));
            animateCountdown(this.timeText, this.savedCountdown);
            // Uses the same 1000 ms per step as startCaptureCountdown: a countdown paused at 2
            // fires 2000 ms after resume.
            this.handler.postDelayed(this.captureRunnable, this.savedCountdown * 1000);
            return;
        } else {
            Log.i("TAG", "onResume: +++++++");
        }
        enableControls();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes: 100 from openGallery, 110 from takePicture, 111 from onCreate. Only the
        // first result is checked, which for 111 is the camera.
        switch (requestCode) {
            case 100:
                // A grant completes the steps openGallery stopped before; a denial leaves
                // everything as it was.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    recycleBitmap(capturedBitmap);
                    resetCountdown();
                    startActivity(new Intent(MainActivity.this, Preview.class));
                    finish();
                    return;
                }
                return;
            case 110:
                // A grant resumes the capture with the scan tag, which captureListener treats like
                // takepict; a denial drops the shot and finishes.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    cancelCapture();
                    finish();
                    return;
                } else {

                    adLoader.showAd(0, "scan", "");

                    return;
                }

            case 111:
                // A camera grant opens the camera at once instead of waiting for the next onStart.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    cancelCapture();
                    finish();
                    return;
                } else {
                    cameraController.resumeCamera();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Disables every control set in setClickListeners except hideLayoutButton.
     */
    public void disableControls()
    {
        this.switchCameraButton.setEnabled(false);
        this.captureButton.setEnabled(false);
        this.timerButton.setEnabled( false);
        this.rectangleButton.setEnabled( false);
        this.squareButton.setEnabled( false);
        this.randomButton.setEnabled( false);
        this.effectsButton.setEnabled( false);
        this.galleryButton.setEnabled( false);
        this.tapToTakeButton.setEnabled(false);
        this.noFlashButton.setEnabled(false);
        this.flashButton.setEnabled(false);
        this.torchButton.setEnabled(false);
        this.gridButton.setEnabled(false);
        this.timerTextIcon.setEnabled(false);
    }

    /**
     * Reverses disableControls, except that tap-to-take comes back only while the plain timer icon
     * is visible, meaning no timer value is set, so the two modes stay exclusive.
     */
    public void enableControls()
    {
        this.switchCameraButton.setEnabled(true);
        this.captureButton.setEnabled(true);
        this.timerButton.setEnabled( true);
        this.rectangleButton.setEnabled( true);
        this.squareButton.setEnabled( true);
        this.randomButton.setEnabled( true);
        this.effectsButton.setEnabled( true);
        this.galleryButton.setEnabled( true);
        this.noFlashButton.setEnabled(true);
        this.flashButton.setEnabled(true);
        this.torchButton.setEnabled(true);
        this.gridButton.setEnabled(true);
        this.timerTextIcon.setEnabled(true);
        if (findViewById(R.id.timer).getVisibility() == View.VISIBLE) {
            this.tapToTakeButton.setEnabled(true);
        }
    }
}
