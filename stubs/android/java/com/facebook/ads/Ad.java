// Stand-in for Audience Network's Ad (audience-network-sdk), written from its callers: the ad that
// AdListener callbacks name. InterstitialAd and NativeAd are Ads.
package com.facebook.ads;

/**
 * Empty here; the SDK's Ad declares methods.
 */
public interface Ad {
}
