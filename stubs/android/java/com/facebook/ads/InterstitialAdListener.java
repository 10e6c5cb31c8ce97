// Stand-in for Audience Network's InterstitialAdListener (audience-network-sdk), written from its
// callers: NotificationAct, BonusTask and ads.AdLoader implement it.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
