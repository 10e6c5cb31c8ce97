/*
 * Feeds Preview, MyCreationActivity and PhotoShareImageActivity a small three-colour JPEG and
 * checks what they show, save and delete. Before each test, reset clears the static
 * CaptureFileHolder and the album folder and writes a fresh cap.jpg, because Preview reads it,
 * turns it and may delete it. preview builds the activity with the extras the camera screen sends
 * and waits until the image shows or the activity gives up. saved and savedPhoto then read the
 * single JPEG in the album; savedPhoto deletes it, so the next preview in the same test again
 * leaves exactly one. Colours are compared with a tolerance because JPEG shifts pixel values.
 */
package com.velvoro.selfieexpertcamera;

import static com.velvoro.selfieexpertcamera.TestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.velvoro.selfieexpertcamera.Activity.MyCreationActivity;
import com.velvoro.selfieexpertcamera.Activity.PhotoShareImageActivity;
import com.velvoro.selfieexpertcamera.Activity.Preview;
import com.velvoro.selfieexpertcamera.utils.CaptureFileHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Preview, album and share screen on real JPEG files. Legacy graphics keep pixels through crops and
 * copies but not through matrix transforms, so turns are checked by size and pixels where they survive.
 * .ci/run runs this class under native graphics too.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewAlbumShareTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();
    /**
     * The folder Preview saves into and MyCreationActivity lists.
     */
    private final File album = new File(Environment.getExternalStorageDirectory(), "selfie camera");
    private File cap;

    @Before
    public void reset() throws Exception {
        // The holder is static, so without this it would keep the file shared in an earlier test.
        CaptureFileHolder.file = null;
        deleteAll(album);
        ctx.getFilesDir().mkdirs();
        cap = photo(new File(ctx.getFilesDir(), "cap.jpg"));
    }

    private static void deleteAll(File f) {
        // listFiles gives null for a missing folder or a plain file, which ends the recursion.
        File[] in = f.listFiles();
        if (in != null) for (File c : in) deleteAll(c);
        f.delete();
    }

    /** A 40x30 JPEG: top left red, top right blue, bottom green. */
    private static File photo(File f) throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 30; y++) b.setPixel(x, y, y >= 15 ? Color.GREEN : x < 20 ? Color.RED : Color.BLUE);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Quality 100 keeps colours near their set values, so is() with its tolerance holds.
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f;
    }

    private Preview preview(int rotation, int cameraId, int flag) throws Exception {
        Intent i = new Intent(ctx, Preview.class).putExtra("file_cap", cap.getPath())
                .putExtra("rotation", rotation).putExtra("cameraId", cameraId).putExtra("flag", flag);
        Preview p = Robolectric.buildActivity(Preview.class, i).setup().get();
        ImageView shown = p.findViewById(R.id.cap_image);
        // Waits for either outcome, so the unreadable-capture test returns as well.
        waitUntil(() -> shown.getDrawable() != null || p.isFinishing());
        return p;
    }

    private File saved() {
        File[] files = album.listFiles();
        // Exactly one file is required, so a second save or a file left by an earlier preview
        // fails here.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        return files[0];
    }

    private Bitmap savedPhoto() {
        Bitmap b = BitmapFactory.decodeFile(saved().getPath());
        // Deleting after decoding lets the next preview in the same test be found by saved()
        // again.
        saved().delete();
        return b;
    }

    private static boolean is(int pixel, int colour) {
        // Sums the channel differences. For example, a decoded red of (250, 8, 3) against (255, 0,
        // 0) gives 5 + 8 + 3 = 16, well under 90.
        return Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 90;
    }

    private static void size(Bitmap b, int w, int h) {
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
    }

    @Test
    public void previewShowsAndSavesTheTurnedCapture() throws Exception {
        Preview p = preview(10, 0, 0);
        Bitmap shown = ((BitmapDrawable) ((ImageView) p.findViewById(R.id.cap_image)).getDrawable()).getBitmap();
        // The 40x30 capture is shown as 30x40, i.e. turned a quarter, and saved the same way.
        size(shown, 30, 40);
        size(BitmapFactory.decodeFile(saved().getPath()), 30, 40);
        assertFalse(p.isFinishing());
    }

    @Test
    public void rotationBucketsSquareCropAndFrontCameraMirror() throws Exception {
        preview(90, 0, 0);
        size(savedPhoto(), 40, 30); // 180°
        preview(180, 0, 0);
        size(savedPhoto(), 30, 40); // 270°
        preview(270, 0, 0);
        Bitmap upright = savedPhoto(); // 0°: pixels as taken
        size(upright, 40, 30);
        assertTrue(is(upright.getPixel(2, 2), Color.RED) && is(upright.getPixel(37, 2), Color.BLUE));
        preview(270, 0, 1);
        Bitmap square = savedPhoto(); // columns 5..34 kept: the colour edge moves from x 20 to 15
        size(square, 30, 30);
        // x 12 comes from source column 17 (red) and x 18 from source column 23 (blue), either
        // side of the moved edge.
        assertTrue(is(square.getPixel(12, 2), Color.RED) && is(square.getPixel(18, 2), Color.BLUE));
        preview(10, 0, 1);
        size(savedPhoto(), 30, 30);
        preview(270, 1, 0); // camera 1 is mirrored: the left edge no longer red
        Bitmap mirrored = savedPhoto();
        size(mirrored, 40, 30);
        assertFalse(is(mirrored.getPixel(2, 2), Color.RED));
    }

    @Test
    public void unreadableCaptureShowsTheErrorToastAndFinishes() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decode gives null, as on a device
        Files.write(cap.toPath(), new byte[]{1, 2, 3});
        assertTrue(preview(10, 0, 0).isFinishing());
        assertEquals("There is some problem in capturing the image, try again", ShadowToast.getTextOfLatestToast());
        // The album folder was never created, so listFiles is null rather than empty.
        assertNull(album.listFiles());
    }

    @Test
    public void rotateTurnsTheShownPhotoAndRewritesTheSavedFile() throws Exception {
        Preview p = preview(270, 0, 0);
        File before = saved();
        // One rotate press turns the shown 40x30 picture to 30x40 and rewrites the same saved file
        // instead of adding another.
        p.findViewById(R.id.rotate_llayout).performClick();
        Bitmap shown = ((BitmapDrawable) ((ImageView) p.findViewById(R.id.cap_image)).getDrawable()).getBitmap();
        size(shown, 30, 40);
        assertEquals(before, saved());
        size(BitmapFactory.decodeFile(before.getPath()), 30, 40);
    }

    @Test
    public void deleteRemovesCaptureSavedPhotoAndTempFilesAndFinishes() throws Exception {
        File temp = photo(new File(ctx.getFilesDir(), "temp.jpg"));
        Preview p = preview(10, 0, 0);
        File saved = saved();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3)); // past the 1000 ms guard
        p.findViewById(R.id.delete_layout).performClick();
        // temp.jpg in the files dir must go too, along with the capture and the saved photo.
        assertFalse(cap.exists() || saved.exists() || temp.exists());
        assertTrue(p.isFinishing());
    }

    @Test
    public void shareOpensTheShareScreenAfterTheAdAndBackKeepsThePhoto() throws Exception {
        Preview p = preview(10, 0, 0);
        File saved = saved();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3)); // past the 2000 ms guard
        p.findViewById(R.id.share_llayout).performClick();
        p.findViewById(R.id.share_llayout).performClick(); // a second tap inside 2000 ms is ignored
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(p).getNextStartedActivity()) != null);
        assertEquals(PhotoShareImageActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(Uri.fromFile(saved), next[0].getData());
        // After the share screen starts, the holder points at the saved photo and cap.jpg is
        // already gone; back afterwards keeps the photo.
        assertEquals(saved, CaptureFileHolder.file);
        assertNull(shadowOf(p).getNextStartedActivity());
        assertFalse(cap.exists());
        p.onBackPressed();
        assertTrue(saved.exists());
    }

    @Test
    public void backWithoutShareDeletesTheTempFiles() throws Exception {
        File files = ctx.getFilesDir();
        Preview p = preview(10, 0, 0);
        File saved = saved();
        p.onBackPressed();
        // Back without sharing removes even the files dir itself, along with the capture and the
        // saved photo.
        assertFalse(cap.exists() || saved.exists() || files.exists());
        assertTrue(p.isFinishing());
    }

    @Test
    public void noCaptureOpensTheGalleryPickerWhosePickIsShownAndSavedAndWhoseCancelFinishes() throws Exception {
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            // With no extras at all, Preview starts a chooser around an image pick. A cancel
            // finishes; an OK with the capture's uri shows it, reveals share_layout and saves a
            // file the size of the shown bitmap.
            Preview p = Robolectric.buildActivity(Preview.class).setup().get();
            org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(p).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
            Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_PICK + " image/*", pick.getAction() + " " + pick.getType());
            shadowOf(p).receiveResult(chooser.intent, result, new Intent().setData(Uri.fromFile(cap)));
            assertEquals(result == Activity.RESULT_CANCELED, p.isFinishing());
            if (result == Activity.RESULT_OK) { // legacy graphics decode a stream to a stand-in size
                Bitmap shown = ((BitmapDrawable) ((ImageView) p.findViewById(R.id.cap_image)).getDrawable()).getBitmap();
                assertEquals(android.view.View.VISIBLE, p.findViewById(R.id.share_layout).getVisibility());
                size(BitmapFactory.decodeFile(saved().getPath()), shown.getWidth(), shown.getHeight());
            }
        }
    }

    @Test
    public void albumListsEveryPhotoInTwoColumnsAndATapOpensTheShareScreen() throws Exception {
        for (String n : new String[]{"a.jpg", "b.jpg", "c.jpg"}) photo(new File(album, n));
        MyCreationActivity a = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recy_album);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        list.measure(480 | 1 << 30, 800 | 1 << 30); // MeasureSpec.EXACTLY
        list.layout(0, 0, 480, 800);
        // Without the measure and layout above, the list has no child views to inspect or click.
        assertNotNull(((ImageView) list.getChildAt(1)).getDrawable());
        list.getChildAt(1).performClick();
        // Tapping the second item puts its path into the holder before the share screen opens.
        assertEquals(new File(a.getAlbumPaths().get(1)), CaptureFileHolder.file);
        assertEquals(album, CaptureFileHolder.file.getParentFile());
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(PhotoShareImageActivity.class.getName(), next[0].getComponent().getClassName());
        a.findViewById(R.id.img_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingOrEmptyFolderGivesAnEmptyAlbum() {
        // The first round has no folder at all; the loop's mkdirs then makes an empty one for the
        // second round.
        for (int i = 0; i < 2; i++, album.mkdirs()) {
            MyCreationActivity a = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
            assertEquals(0, ((RecyclerView) a.findViewById(R.id.recy_album)).getAdapter().getItemCount());
        }
    }

    @Test
    public void shareScreenShowsTheHeldPhotoAndSendsItsProviderUri() throws Exception {
        // The share screen is built without an intent, so it takes its photo from the static
        // holder.
        CaptureFileHolder.file = photo(new File(album, "s.jpg"));
        PhotoShareImageActivity s = Robolectric.buildActivity(PhotoShareImageActivity.class).setup().get();
        size(((BitmapDrawable) ((ImageView) s.findViewById(R.id.share_image)).getDrawable()).getBitmap(), 40, 30);
        s.findViewById(R.id.share_send).performClick();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/jpeg", send.getAction() + " " + send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content uri under the app's provider authority, not a file uri.
        assertEquals("content com.velvoro.selfieexpertcamera.provider", uri.getScheme() + " " + uri.getAuthority());
        try (InputStream in = s.getContentResolver().openInputStream(uri)) { // read as the receiving app reads it
            assertArrayEquals(Files.readAllBytes(CaptureFileHolder.file.toPath()), in.readAllBytes());
        }
    }
}
