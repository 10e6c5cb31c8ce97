// Stand-in for AdMob's AdListener (play-services-ads), written from its callers: NotificationAct,
// BonusTask and ads.AdLoader override these callbacks; the base ones do nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
