// Stand-in for AdMob's UnifiedNativeAd (play-services-ads), written from its callers:
// DashBoardActvity reads the assets and destroys the ad it replaces, and ads.AdLoader receives loaded ads through OnUnifiedNativeAdLoadedListener. No network is reachable here, so
// none is ever loaded.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public abstract VideoController getVideoController();

    public abstract void destroy();

    /**
     * Only getDrawable exists in this stub, unlike AdMob's Image, which also offers getUri and
     * getScale.
     */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
