/*
 * Builds a short-duration toast. JvmStatic lets Java callers call it without INSTANCE.
 */
package com.velvoro.selfieexpertcamera.toast

import android.content.Context
import android.widget.Toast

/**
 * Makes a short toast; the caller shows it.
 */
object ToastUtils {
    @JvmStatic
    fun makeToast(context: Context, text: String): Toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
}
