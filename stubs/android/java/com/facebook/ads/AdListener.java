// Stand-in for Audience Network's AdListener (audience-network-sdk), written from its callers:
// BonusTask and ads.AdLoader implement it.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
