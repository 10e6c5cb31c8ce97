/*
 * Loads and shows ads from two ad libraries, and each request carries its own listener that
 * decides when to fall back or report back. The interstitial path chains AdMob into Audience
 * Network through one shared finish callback, so the caller hears of the end exactly once. The
 * native path chains the other way and keeps whatever loaded in this instance, where the two
 * getters read it. The banner has no fallback and no report. Unit ids are read from AppHelper at
 * call time, so they must be set before any call.
 */
package com.velvoro.selfieexpertcamera.ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.velvoro.selfieexpertcamera.listener.AdListener2
import com.velvoro.selfieexpertcamera.listener.LoginResultListener
import com.velvoro.selfieexpertcamera.relation.helper.AppHelper
import com.velvoro.selfieexpertcamera.utils.CaptureFileHolder
import com.google.android.gms.ads.AdListener as AdMobListener
import com.google.android.gms.ads.AdLoader as AdMobLoader
import com.google.android.gms.ads.InterstitialAd as AdMobInterstitial

/**
 * The screens' ads: an interstitial before an action, a banner, and the dashboard's native ad.
 * AdMob is tried first for the interstitial and Audience Network for the native ad, each falling
 * back to the other; the unit ids are the ones Splash_Screen stored in AppHelper.
 */
class AdLoader(private val context: Context, private val listener: AdListener2?) {

    /**
     * Without a listener, showAd still shows ads but reports nothing when they end.
     */
    constructor(context: Context) : this(context, null)

    private var facebookNative: NativeAd? = null
    /**
     * Every AdMob native ad that loads is appended here and never removed, across repeated
     * loadNativeAds calls.
     */
    private val admobNatives = ArrayList<UnifiedNativeAd>()

    fun shouldShowAd(context: Context): Boolean = CaptureFileHolder.isNetworkAvailable(context)

    /**
     * Shows an AdMob interstitial (unit AppHelper.interstitialId); if it fails to load, an Audience
     * Network one (placement AppHelper.fbInterstitialId). When the ad shown is closed, or neither
     * loads, listener.onAdFinished(type, action, extra) is called, once.
     */
    fun showAd(type: Int, action: String?, extra: String?) {
        // Captured by the finish lambda, which both ad paths share, so the listener hears only the
        // first end event.
        var finished = false
        val finish = {
            if (!finished) {
                finished = true
                listener?.onAdFinished(type, action, extra)
            }
        }
        val admob = AdMobInterstitial(context)
        admob.adUnitId = AppHelper.interstitialId
        admob.setAdListener(object : AdMobListener() {
            override fun onAdLoaded() {
                // The ad is shown as soon as loading completes and is not kept for later.
                if (admob.isLoaded) admob.show()
            }

            override fun onAdClosed() = finish()

            // A failed AdMob load passes finish on, so the close or error of the Audience Network
            // ad ends the sequence instead.
            override fun onAdFailedToLoad(errorCode: Int) = showFacebookInterstitial(finish)
        })
        admob.loadAd(AdRequest.Builder().build())
    }

    private fun showFacebookInterstitial(finish: () -> Unit) {
        val ad = InterstitialAd(context, AppHelper.fbInterstitialId)
        ad.setAdListener(object : InterstitialAdListener {
            override fun onAdLoaded(p0: Ad?) {
                if (ad.isAdLoaded) ad.show()
            }

            // When neither network can load, the caller still gets onAdFinished, so its action can
            // go ahead.
            override fun onError(p0: Ad?, p1: AdError?) = finish()

            override fun onInterstitialDismissed(p0: Ad?) = finish()

            override fun onInterstitialDisplayed(p0: Ad?) {}

            override fun onAdClicked(p0: Ad?) {}

            override fun onLoggingImpression(p0: Ad?) {}
        })
        ad.loadAd()
    }

    /** Adds an AdMob banner (unit AppHelper.bannerId) to the container and loads it. */
    fun showBanner(container: ViewGroup) {
        val banner = AdView(context)
        banner.setAdSize(AdSize.BANNER)
        banner.setAdUnitId(AppHelper.bannerId)
        // Each call adds another AdView, and the container is not cleared first.
        container.addView(banner)
        banner.loadAd(AdRequest.Builder().build())
    }

    /**
     * Loads an Audience Network native ad (placement AppHelper.nativeId), else an AdMob one, and
     * reports onResult(true, "facebook"), onResult(true, "google") or onResult(false, null).
     */
    fun loadNativeAds(activity: Activity, resultListener: LoginResultListener?) {
        val ad = NativeAd(activity, AppHelper.nativeId)
        ad.setAdListener(object : com.facebook.ads.AdListener {
            override fun onAdLoaded(p0: Ad?) {
                // The ad is stored before the report, so getNativeAd already returns it inside the
                // onResult callback.
                facebookNative = ad
                resultListener?.onResult(true, "facebook")
            }

            // Falls back to AdMob with the same result listener, which then receives either
            // "google" or the failure.
            override fun onError(p0: Ad?, p1: AdError?) = loadAdmobNative(activity, resultListener)

            override fun onAdClicked(p0: Ad?) {}

            override fun onLoggingImpression(p0: Ad?) {}
        })
        ad.loadAd()
    }

    private fun loadAdmobNative(activity: Activity, resultListener: LoginResultListener?) {
        AdMobLoader.Builder(activity, AppHelper.nativeId)
            .forUnifiedNativeAd { loaded ->
                admobNatives.add(loaded)
                // Reports success once for each AdMob native ad the loader delivers.
                resultListener?.onResult(true, "google")
            }
            .withAdListener(object : AdMobListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    resultListener?.onResult(false, null)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /** The Audience Network native ad, once one has loaded. */
    fun getNativeAd(): NativeAd? = facebookNative

    /** The AdMob native ads loaded so far, oldest first. */
    fun getAdmobNativeAds(): List<UnifiedNativeAd> = admobNatives
}
