/*
 * Shows a captured or gallery-picked photo and lets the user rotate, delete or share it, keeping a
 * JPEG copy of the current image on external storage. onCreate reads the launching intent's
 * extras. With a "file_cap" path it runs RotateCaptureTask to decode, rotate, crop, mirror and
 * filter the capture off the UI thread; without one it opens the gallery picker and
 * onActivityResult loads the picked image. Both paths end in saveBitmap, which writes under the
 * shared imageName and sets savedFilePath, and rotating rewrites that same file. Share hands
 * savedFilePath to adLoader.showAd, and shareListener then opens PhotoShareImageActivity and picks
 * a fresh imageName, while delete and back pass the capture and saved files to fileDeleter.
 */
package com.velvoro.selfieexpertcamera.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvoro.selfieexpertcamera.R;
import com.velvoro.selfieexpertcamera.ads.AdLoader;
import com.velvoro.selfieexpertcamera.filter.FilterLoader;
import com.velvoro.selfieexpertcamera.listener.AdListener2;
import com.velvoro.selfieexpertcamera.utils.BitmapUtils;
import com.velvoro.selfieexpertcamera.utils.CaptureFileHolder;
import com.velvoro.selfieexpertcamera.utils.FileDeleter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class Preview extends AppCompatActivity implements View.OnClickListener{
    private TextView deleteText,rotateText,shareText;
    private AdLoader adLoader;
    private LinearLayout shareLayout, deleteLayout, rotateLayout;
    private ImageView shareButton, deleteButton, rotateButton;
    private LinearLayout shareContainer;
    /**
     * Set by any share tap, even one the debounce suppresses; once true, onBackPressed skips
     * deleteTempFiles.
     */
    private boolean shared = false;
    private ImageView capturedImage;
    /**
     * capFilePath comes from the "file_cap" extra; when it is null, onCreate opens the gallery
     * picker instead of running RotateCaptureTask.
     */
    private String tempFilePath = null, capFilePath = null;
    private Context context;
    private Bitmap currentBitmap = null;
    /**
     * cropFlag 1 center-crops to a square and 0 keeps the full frame; cameraId 1 selects the 270°
     * rotation in the upright case and a horizontal mirror.
     */
    private int activeColor, deactiveColor, filterPosition = 0, cropFlag = 0, cameraId = 0;
    private DisplayMetrics displayMetrics;
    private FileDeleter fileDeleter;
    /**
     * One timestamp serves both the delete and share debounce checks, so a tap on either delays
     * the other.
     */
    private long lastClickTime=0;
    /**
     * Path of the last JPEG written by saveBitmap; null before any save and after a failed write.
     */
    String savedFilePath;
    /**
     * Base file name used by saveBitmap and by both cleanup methods; shareListener replaces it
     * after each share.
     */
    private String imageName = UUID.randomUUID().toString();
    /**
     * Orientation in degrees from the "rotation" extra, 0 when absent; doInBackground maps it to a
     * 0, 90, 180 or 270 degree turn.
     */
    private int rotation = 0;

    private void onDeleteClicked(){

        // The tab is highlighted before the debounce check, so even a tap that is ignored changes
        // the tab colours.
        highlightDeleteTab();

        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
            // Delete is disabled once it is accepted, so further taps are ignored while the
            // activity finishes. lastClickTime is shared with share, so a recent share blocks
            // delete for 1000 ms and a later tap still deletes.
            deleteLayout.setEnabled(false);
            lastClickTime = SystemClock.elapsedRealtime();
            deleteFilesAndFinish();
        }
    }

    private void pickFromGallery(){
        // Share controls stay hidden until a picture comes back; onActivityResult shows them again
        // on RESULT_OK.
        shareContainer.setVisibility(View.INVISIBLE);

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.HONEYCOMB){

            // EXTRA_LOCAL_ONLY asks the picker to offer only content already on the device.
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        }

        // Request code 99; onActivityResult does not tell it apart from the share screen's 88.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 99);
    }

    /**
     * Each tap turns the displayed bitmap a further 90° clockwise, so four taps bring it back to
     * the start; a 1080x1920 image becomes 1920x1080. The result overwrites the same imageName
     * JPEG.
     */
    private void onRotateClicked() {
        highlightRotateTab();


        currentBitmap = rotateBitmap(currentBitmap,90.0f);

        // rotateBitmap returns null only for a null input, for example when no image has been
        // loaded yet.
        if(currentBitmap != null) {
            capturedImage.setImageBitmap(currentBitmap);
            saveBitmap(currentBitmap,imageName);

            if (tempFilePath != null) {
                fileDeleter.delete(new File(tempFilePath));
            }
        }else {
            Log.i("TAG", "rotatePreviewImage: bitmap null");
        }
    }

    private void setClickListeners(){
        deleteLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);


        rotateLayout.setOnClickListener(this);
    }

    /**
     * The capture file is handed to fileDeleter on every tap, before the debounce check, so a
     * suppressed tap still removes it.
     */
    private void onShareClicked(){

        try{
            highlightShareTab();
            shared = true;

            if (capFilePath != null) {
                fileDeleter.delete(new File(capFilePath));
            }

            if (tempFilePath != null) {
                fileDeleter.delete(new File(tempFilePath));
            }

            // mis-clicking prevention, using threshold of 2000 ms
            if (SystemClock.elapsedRealtime() - lastClickTime >= 2000) {
                lastClickTime = SystemClock.elapsedRealtime();
                shareCapturedImage();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * If the saved file is missing, capUri stays null and String.valueOf turns it into the text
     * "null", which shareListener later passes to Uri.parse.
     */
    private void shareCapturedImage(){

        Uri capUri = null;

        File imageFile = new File(savedFilePath);
        if (imageFile.exists()) {
            capUri = Uri.fromFile(imageFile);
        }

        // A static field that other classes can read to reach the file being shared.
        CaptureFileHolder.file = new File(savedFilePath);

        // The result string returns to shareListener.onAdFinished together with the event "SHARE".
        adLoader.showAd(0, "SHARE", String.valueOf(capUri));

    }

    /**
     * FilterLoader reports the filter through a callback that sets it on gpuImage. onPostExecute
     * reads the filtered bitmap right after this call, so the filter appears in it only if
     * onFilterLoaded has already run by then.
     */
    private void applyFilterByPosition(final GPUImage gpuImage, int filterPos) {
        FilterLoader loader = new FilterLoader();
        loader.load(filterPos, getApplicationContext(), new FilterLoader.FilterLoadListener() {
            @Override
            public void onFilterLoaded(GPUImageFilter filter) {
                applyFilter(gpuImage, filter);
                gpuImage.getBitmapWithFilterApplied();
            }
        });
    }

    private void applyFilter(GPUImage gpuImage, GPUImageFilter filterObject) {
        // A null filter leaves gpuImage with whatever filter it already had.
        if (filterObject != null) {
            gpuImage.setFilter(filterObject);
        }
    }

    /**
     * Each of the three highlight methods gives one tab the active colour and the other two the
     * inactive colour.
     */
    private void highlightDeleteTab(){

        deleteButton.setColorFilter(activeColor);
        deleteText.setTextColor(activeColor);

        shareButton.setColorFilter(deactiveColor);
        shareText.setTextColor(deactiveColor);


        rotateButton.setColorFilter(deactiveColor);
        rotateText.setTextColor(deactiveColor);
    }

    private void highlightRotateTab(){
        deleteButton.setColorFilter(deactiveColor);
        deleteText.setTextColor(deactiveColor);

        shareButton.setColorFilter(deactiveColor);
        shareText.setTextColor(deactiveColor);


        rotateButton.setColorFilter(activeColor);
        rotateText.setTextColor(activeColor);
    }


    private void highlightShareTab(){

        deleteButton.setColorFilter(deactiveColor);
        deleteText.setTextColor(deactiveColor);

        shareButton.setColorFilter(activeColor);
        shareText.setTextColor(activeColor);


        rotateButton.setColorFilter(deactiveColor);
        rotateText.setTextColor(deactiveColor);
    }

    /**
     * Delete temp files on back button pressed
     */
    private void deleteTempFiles() {

        try{
            if (capFilePath != null) {
                fileDeleter.delete(new File(capFilePath));
            }

            if (tempFilePath != null) {
                fileDeleter.delete(new File(tempFilePath));
            }

            // Rebuilds the saveBitmap path from the current imageName, so after a share has
            // renewed imageName this points at a name that has not been written yet.
            fileDeleter.delete(new File(Environment.getExternalStorageDirectory()+File.separator+"selfie camera"+File.separator+imageName+".jpg"));


            // The app's internal files directory is also handed to fileDeleter.
            File file = new File(context.getFilesDir().getPath());
            fileDeleter.delete(file);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    private void deleteFilesAndFinish() {


        try {



            if (capFilePath != null) {
                fileDeleter.delete(new File(capFilePath));
            }

            if (tempFilePath != null) {
                fileDeleter.delete(new File(tempFilePath));
            }

            // Unlike deleteTempFiles, this also removes savedFilePath, which still names the last
            // written JPEG even after imageName has changed.
            if(savedFilePath  !=null){
                fileDeleter.delete(new File(savedFilePath));
            }

            fileDeleter.delete(new File(Environment.getExternalStorageDirectory()+File.separator+"selfie camera"+File.separator+imageName+".jpg"));

            File file = new File(context.getFilesDir().getPath());
            fileDeleter.delete(file);
        }catch (Throwable e){
            e.printStackTrace();
            finish();
        }


        // Reached whether or not cleanup threw; the catch block above has already called finish on
        // the failure path.
        finish();
    }

    /**
     * Builds a rotation matrix and redraws the whole source through it with bilinear filtering;
     * the result may be the source object itself when no change is needed. A null source returns
     * null.
     */
    public Bitmap rotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        if(null==source) return null;
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    /**
     * Handles only two orientations: NORMAL returns the input unchanged and FLIP_HORIZONTAL
     * mirrors it left to right with a scale of (-1, 1). Every other value returns null.
     */
    public Bitmap orientBitmap(Bitmap bitmap, int exifOrientation)
    {
        Matrix matrix = new Matrix();
        switch (exifOrientation)
        {
            case ExifInterface.ORIENTATION_NORMAL:
                return bitmap;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            default:
                return null;
        }

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes fname + ".jpg" at JPEG quality 100, replacing any existing file. savedFilePath is set
     * before writing and cleared if the write fails, so no missing or partial file is shared.
     */
    public void saveBitmap(Bitmap bitmap, String fname){

        // Everything is saved to a "selfie camera" folder at the root of external storage; mkdirs
        // creates it on first use.
        File folder = new File(Environment.getExternalStorageDirectory()+File.separator+"selfie camera"+File.separator);
        folder.mkdirs();

        try {
            // A name n gives <external storage>/selfie camera/n.jpg, so saving under the same name
            // again overwrites the file.
            savedFilePath = folder+File.separator+fname+".jpg";
            File file = new File(savedFilePath);


            OutputStream fOutputStream = new BufferedOutputStream(new FileOutputStream(file));

            try {

                // A null bitmap throws NullPointerException here; it is caught so the stream is
                // still closed below.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);


                fOutputStream.flush();
            } catch (NullPointerException e) {
            }
            fOutputStream.close();
            String[] PATHS = {savedFilePath};
            // Registers the file with the media scanner so gallery apps can list it; the listener
            // takes no action when the scan completes.
            MediaScannerConnection.scanFile(context, PATHS, null,
                    new ScanCompletedListener());

        } catch (IOException e) {
            savedFilePath = null;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The request code is not checked, so a cancelled result from the picker (99) or the share
        // screen (88) ends this activity. An OK result loads the picked image as the preview, as
        // onPostExecute does for a capture.
        if(resultCode == RESULT_CANCELED){
            finish();
        }


        if (resultCode == RESULT_OK) {
            try {
                // Loads the picked image at full size, so a very large image can raise the
                // OutOfMemoryError handled below.
                currentBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                capturedImage.setImageBitmap(currentBitmap);
                saveBitmap(currentBitmap, imageName);
                shareContainer.setVisibility(View.VISIBLE);
            } catch (IOException | OutOfMemoryError e) {
                // The same message is shown for an IOException and for running out of memory.
                Toast.makeText(this, "Invalid bitmap because of insufficient memory, try again.", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the cleanup below still runs within the same call.
        super.onBackPressed();

        if (shared == false) {
            deleteTempFiles();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.delete_layout:
                onDeleteClicked();
                break;

            case R.id.rotate_llayout:
                onRotateClicked();
                break;

            case R.id.share_llayout:
                onShareClicked();
                break;

        }
    }

    /**
     * The scan callback has an empty body.
     */
    class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {

        }

    }
    /**
     * On "SHARE", opens the share screen with the saved file's URI as its data under request code
     * 88, then picks a new imageName so the next saveBitmap writes a new file.
     */
    AdListener2 shareListener = new AdListener2() {
        @Override
        public void onAdFinished(int adType, String event, String result) {
            if(event.equals("SHARE")){
                Intent intent = new Intent(Preview.this, PhotoShareImageActivity.class);
                intent.setData(Uri.parse(result));
                startActivityForResult(intent, 88);
                imageName = UUID.randomUUID().toString();
                System.gc();
            }
            if(event.equalsIgnoreCase("tapclick")){
            }


        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview);
        context = this;

        // Runs the preview fullscreen with the action bar hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The loader calls back into shareListener when an ad flow finishes.
        adLoader = new AdLoader(this, shareListener);

        fileDeleter = new FileDeleter(context);

        activeColor = getResources().getColor(R.color.activeColor);
        deactiveColor = getResources().getColor(R.color.deactiveColor);





        capturedImage = (ImageView) findViewById(R.id.cap_image);

        shareLayout = (LinearLayout) findViewById(R.id.share_llayout);

        deleteLayout = (LinearLayout) findViewById(R.id.delete_layout);

        rotateLayout = (LinearLayout) findViewById(R.id.rotate_llayout);

        shareButton = (ImageView) findViewById(R.id.share_button);

        deleteButton = (ImageView) findViewById(R.id.delete_button);

        rotateButton = (ImageView) findViewById(R.id.rotate_button);

        shareContainer = (LinearLayout) findViewById(R.id.share_layout);


        deleteText = (TextView) findViewById(R.id.text_deletetxt);

        rotateText = (TextView) findViewById(R.id.text_rotatetext);

        shareText = (TextView) findViewById(R.id.text_share);


        Intent recieve = getIntent();

        // A zero extra leaves each default in place, and the defaults are 0 anyway, so an absent
        // key and 0 behave the same.
        if(recieve.getIntExtra("flag", 0) != 0){
            cropFlag = recieve.getIntExtra("flag", 0);
        }

        if(recieve.getIntExtra("rotation",0) != 0 ){
            rotation = recieve.getIntExtra("rotation",0);
        }

        if(recieve.getIntExtra("cameraId", 0) != 0){
            cameraId = recieve.getIntExtra("cameraId",0);
        }


        if(recieve.getStringExtra("file_cap") !=  null){
            capFilePath = recieve.getStringExtra("file_cap");
        }

        filterPosition = recieve.getIntExtra("filterPos", 0);


        // A capture path means the image is processed from that file; otherwise the user picks one
        // from the gallery.
        if(capFilePath != null ){
            shareContainer.setVisibility(View.VISIBLE);
            try{
                new RotateCaptureTask(context).execute();
            }catch (Throwable e){
                e.printStackTrace();
            }
        }else {

            pickFromGallery();
        }

        setClickListeners();
    }

    /**
     * Decodes capFilePath in the background, turns it by rotation and cameraId, crops, mirrors
     * front-camera shots and passes the result through BitmapUtils.process. onPostExecute then
     * filters, shows and saves it and recycles the intermediate bitmaps.
     */
    private class RotateCaptureTask extends AsyncTask<Void, Bitmap, Bitmap> {
        ProgressDialog progressDialog;

        /**
         * The intermediate bitmaps are fields so that onPostExecute can recycle them once the
         * preview is set.
         */
        Bitmap croppedBitmap = null,
                finalBitmap = null,
                outputBitmap = null,
                rotatedBitmap = null,
                originalBitmap = null;

        public RotateCaptureTask(Context ctx) {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A dialog that cannot be cancelled blocks interaction until onPostExecute dismisses
            // it.
            progressDialog = new ProgressDialog(Preview.this);
            progressDialog.setMessage("Please wait..");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {



            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decodeFile returns null for a missing or undecodable file; outputBitmap then stays
            // null and onPostExecute shows the error and finishes.
            originalBitmap = BitmapFactory.decodeFile(capFilePath, options);

            if (originalBitmap != null) {

                // The four ranges cover every int value. For example, rotation 0 or 350 gives 90°
                // for the back camera and 270° for the front, 100 gives 180°, 200 gives 270° and
                // 300 gives 0°.
                if (rotation > 315 || rotation <= 45) {
                    if (cameraId != 1) {

                        rotatedBitmap = rotateBitmap(originalBitmap, 90.0f);
                    } else {
                        rotatedBitmap = rotateBitmap(originalBitmap, 270.0f);
                    }

                } else if (rotation > 45 && rotation <= 135) {
                    rotatedBitmap = rotateBitmap(originalBitmap, 180.0f);
                } else if (rotation > 135 && rotation <= 225) {
                    rotatedBitmap = rotateBitmap(originalBitmap, 270.0f);
                } else if (rotation > 225 && rotation <= 315) {
                    rotatedBitmap = rotateBitmap(originalBitmap, 0.0f); //normal image
                }


                if (rotatedBitmap != null) {

                    // With no density, drawing does not rescale the bitmap for screen density.
                    rotatedBitmap.setDensity(Bitmap.DENSITY_NONE);

                    int width = rotatedBitmap.getWidth();
                    int height = rotatedBitmap.getHeight();

                    if (cropFlag == 1) {

                        // Center-crops to a square whose side is the shorter edge: 4000x3000
                        // starts at x=500 and keeps 3000x3000, and 3000x4000 starts at y=500. A
                        // square image takes the second branch with offset 0.
                        croppedBitmap = (width > height) ? Bitmap.createBitmap(rotatedBitmap, (width - height) / 2, 0,
                                width - ((width - height)), height) :
                                Bitmap.createBitmap(rotatedBitmap, 0, (height - width) / 2, width, height - ((height - width)));

                    } else if (cropFlag == 0) {
                        // Keeps the full frame. Any cropFlag other than 0 or 1 leaves
                        // croppedBitmap null.
                        croppedBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0,  rotatedBitmap.getWidth(), rotatedBitmap.getHeight());
                    }


                    // Front-camera shots (cameraId 1) are mirrored horizontally; other cameras
                    // pass through unchanged.
                    finalBitmap = (cameraId == 1) ? orientBitmap(croppedBitmap, ExifInterface.ORIENTATION_FLIP_HORIZONTAL) : orientBitmap(croppedBitmap, ExifInterface.ORIENTATION_NORMAL);


                } else {
                    // Falls back to the unrotated original and applies the same crop and mirror
                    // rules.
                    Log.i("TAG", "onPostExecute: RotateBitmap fails to rotate");
                    originalBitmap.setDensity(Bitmap.DENSITY_NONE);

                    int width = originalBitmap.getWidth();
                    int height = originalBitmap.getHeight();

                    if (cropFlag == 1) {

                        croppedBitmap = (width > height) ? Bitmap.createBitmap(originalBitmap, (width - height) / 2, 0,
                                width - ((width - height)), height) :
                                Bitmap.createBitmap(originalBitmap, 0, (height - width) / 2, width, height - ((height - width)));


                    } else if (cropFlag == 0) {
                        croppedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
                    }


                    finalBitmap = (cameraId == 1) ? orientBitmap(croppedBitmap, ExifInterface.ORIENTATION_FLIP_HORIZONTAL) : orientBitmap(croppedBitmap, ExifInterface.ORIENTATION_NORMAL);

                }

                // The processed bitmap becomes the task result that is passed to onPostExecute.
                outputBitmap = BitmapUtils.process(finalBitmap);


            }

            return outputBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b != null) {


                GPUImage gpuImage = new GPUImage(Preview.this);
                gpuImage.setImage(b);

                // The filter is chosen by the "filterPos" extra that onCreate stored in
                // filterPosition.
                applyFilterByPosition(gpuImage, filterPosition);
                currentBitmap = gpuImage.getBitmapWithFilterApplied();
                if (currentBitmap != null) {
                    capturedImage.setImageBitmap(currentBitmap);
                    saveBitmap(currentBitmap, imageName);
                } else {
                    Log.i("TAG", "onPostExecute: GPU sends null bitmap");
                    // Falls back to showing and saving the unfiltered bitmap when GPUImage returns
                    // null.
                    capturedImage.setImageBitmap(b);
                    saveBitmap(b, imageName);
                    // b is outputBitmap and is now shown, so it is kept from the recycling below.
                    outputBitmap = null;
                }

                progressDialog.dismiss();
            } else {
                Toast.makeText(Preview.this,"There is some problem " +
                        "in capturing the image, try again",Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                // Without a decoded image there is nothing to show, so the activity closes.
                finish();
            }

            // Several of these fields can refer to one bitmap, because createBitmap and
            // orientBitmap may return their input unchanged. The isRecycled checks stop the same
            // object from being recycled twice.
            if (outputBitmap != null && !outputBitmap.isRecycled()) {
                outputBitmap.recycle();
                outputBitmap = null;
            }


            if (finalBitmap != null && !finalBitmap.isRecycled()) {
                finalBitmap.recycle();
                finalBitmap = null;
            }


            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                originalBitmap.recycle();
                originalBitmap = null;
            }
            if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
                croppedBitmap.recycle();
                croppedBitmap = null;
            }

            // With a 0° turn, rotatedBitmap can be the same object as originalBitmap, which has
            // already been recycled above.
            if (rotatedBitmap != null && !rotatedBitmap.isRecycled()) {
                rotatedBitmap.recycle();
                rotatedBitmap = null;
            }
        }
    }
}
