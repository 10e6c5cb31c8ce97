/*
 * The callback through which AdLoader hands control back to the screen once its pre-action ad is
 * done.
 */
package com.velvoro.selfieexpertcamera.listener

/**
 * Told when the ad shown before an action is over (closed, or none could be shown), with the
 * (type, action, extra) that AdLoader.showAd was given.
 */
interface AdListener2 {
    fun onAdFinished(type: Int, action: String?, extra: String?)
}
