/*
 * Copies a bitmap into a mutable ARGB_8888 bitmap, so later filtering always gets one fixed pixel
 * format.
 */
package com.velvoro.selfieexpertcamera.utils;

import android.graphics.Bitmap;

/**
 * Prepares a bitmap for filtering.
 */
public class BitmapUtils {

    /** Returns a new ARGB_8888 copy; the caller recycles input and output separately. */
    public static Bitmap process(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
