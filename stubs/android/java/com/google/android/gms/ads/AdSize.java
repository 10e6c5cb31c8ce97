// Stand-in for AdMob's AdSize (play-services-ads), written from its caller ads.AdLoader, which asks
// for the standard 320x50 banner.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no width or height in this stub, unlike AdMob's BANNER, which reports its size.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
