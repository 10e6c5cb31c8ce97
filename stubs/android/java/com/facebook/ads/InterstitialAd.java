// Stand-in for Audience Network's InterstitialAd (audience-network-sdk), written from its callers:
// NotificationAct, BonusTask and ads.AdLoader. No ad network is reachable here, so every load ends
// in onError(this, "No fill") on the main thread, isAdLoaded() stays false and show() does nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * Both arguments are ignored, unlike the SDK, which keeps the placement ID for loading.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, new AdError("No fill"));
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
