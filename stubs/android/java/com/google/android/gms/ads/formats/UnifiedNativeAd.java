// Stand-in for AdMob's UnifiedNativeAd (play-services-ads), written from its callers:
// DashBoardActvity reads the assets by this build's short names (e() headline, c() body,
// d() call to action, i() price, k() store, b() advertiser, a() destroy) and ads.AdLoader
// receives loaded ads through OnUnifiedNativeAdLoadedListener. No network is reachable here, so
// none is ever loaded.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {
    public abstract String e();

    public abstract String c();

    public abstract String d();

    public abstract Image getIcon();

    public abstract String i();

    public abstract String k();

    public abstract Double getStarRating();

    public abstract String b();

    public abstract VideoController getVideoController();

    public abstract void a();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
