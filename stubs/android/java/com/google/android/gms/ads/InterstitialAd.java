// Stand-in for AdMob's InterstitialAd (play-services-ads), written from its callers: NotificationAct,
// BonusTask and ads.AdLoader. No ad network is reachable here, so every load ends in
// onAdFailedToLoad(3) (AdMob's no-fill code) on the main thread, isLoaded() stays false and show()
// does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The listener is read when the failure is delivered, so one set after loadAd still hears it. */
    public void loadAd(AdRequest request) {
        // No ad unit id check in this stub, unlike AdMob, whose loadAd throws
        // IllegalStateException when none has been set.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(3);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
