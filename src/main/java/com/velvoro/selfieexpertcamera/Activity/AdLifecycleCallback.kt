/*
 * Video lifecycle callback whose only override passes the end-of-video event to the base
 * implementation.
 */
package com.velvoro.selfieexpertcamera.Activity

import com.google.android.gms.ads.VideoController

class AdLifecycleCallback internal constructor() : VideoController.VideoLifecycleCallbacks() {
    override fun onVideoEnd() {
        super.onVideoEnd()
    }
}
