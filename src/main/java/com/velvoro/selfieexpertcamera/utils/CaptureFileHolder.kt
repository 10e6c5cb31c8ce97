/*
 * A process-wide holder for the file handed to the share screen, plus a connectivity test.
 */
package com.velvoro.selfieexpertcamera.utils

import android.content.Context
import android.net.ConnectivityManager
import java.io.File

/**
 * Holds the photo the share screen opens, and the app's one connectivity check.
 */
object CaptureFileHolder {
    @JvmField
    var file: File? = null

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
