/*
 * A single-method callback that reports whether a load succeeded and which source served it.
 */
package com.velvoro.selfieexpertcamera.listener

/**
 * Told how a load ended: whether it succeeded, and which provider served it ("facebook" or
 * "google"; null when none did). AdLoader.loadNativeAds reports through it.
 */
interface LoginResultListener {
    fun onResult(success: Boolean, provider: String?)
}
