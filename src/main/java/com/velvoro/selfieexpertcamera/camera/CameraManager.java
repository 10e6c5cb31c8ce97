/*
 * Wraps the static android.hardware.Camera calls in instance methods. They open a camera by id,
 * count cameras, copy facing and orientation into a reusable CameraInfo, and work out how far to
 * turn the preview. Camera ids run from 0 to getCameraCount() - 1.
 */
package com.velvoro.selfieexpertcamera.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Opens cameras and answers questions about them through android.hardware.Camera.
 */
public class CameraManager {

    /** The facing (Camera.CameraInfo.CAMERA_FACING_BACK / FRONT) and sensor orientation of a camera. */
    public static class CameraInfo {
        public int facing;
        public int orientation;
    }

    public CameraManager(Context context) {
    }

    public Camera open(int id) {
        return Camera.open(id);
    }

    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Fills the caller's object instead of returning a new one, so hasFacing can reuse one
     * instance across ids.
     */
    public void loadCameraInfo(int id, CameraInfo info) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(id, cameraInfo);
        info.facing = cameraInfo.facing;
        info.orientation = cameraInfo.orientation;
    }

    /** Degrees to turn the preview so it shows upright for the current display rotation. */
    public int getDisplayOrientation(Activity activity, int id) {
        int degrees = 0;
        // ROTATION_0, or any other value, leaves degrees at 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        CameraInfo info = new CameraInfo();
        loadCameraInfo(id, info);
        // For example, a front sensor at 270 with the display at 90 gives (270 + 90) % 360 = 0,
        // and then (360 - 0) % 360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front preview is mirrored, so the turn is taken the other way.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // For example, a back sensor at 90 with the display at 270 gives (90 - 270 + 360) % 360 =
        // 180. Adding 360 keeps the result from going negative.
        return (info.orientation - degrees + 360) % 360;
    }

    /** True when a back-facing camera exists. */
    public boolean hasCamera() {
        return hasFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public boolean hasFrontCamera() {
        return hasFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private boolean hasFacing(int facing) {
        CameraInfo info = new CameraInfo();
        // Stops at the first camera with the wanted facing. With no cameras the loop never runs
        // and the answer is false.
        for (int id = 0; id < getCameraCount(); id++) {
            loadCameraInfo(id, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }
}
