/*
 * Deletes files or whole folder trees, and saves bitmaps as JPEG files in the app's private files
 * folder.
 */
package com.velvoro.selfieexpertcamera.utils

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * Removes files or folders, and writes a capture into the app's files folder.
 */
class FileDeleter(private val context: Context) {

    /** Removes a file, or a folder together with everything it holds. */
    fun delete(file: File) {
        file.deleteRecursively()
    }

    /** Writes the bitmap as a JPEG named after the current time and returns its path. */
    fun saveImage(bitmap: Bitmap): String {
        val file = File(context.filesDir, "capture_" + System.currentTimeMillis() + ".jpg")
        // Quality 100 keeps the most detail, and use closes the stream even if compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file.path
    }
}
