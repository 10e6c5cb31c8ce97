// Stand-in for AdMob's banner AdView (play-services-ads), written from its caller ads.AdLoader: a
// plain empty view. No ad network is reachable here and the caller sets no listener, so loadAd
// leaves it empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Checks nothing in this stub, unlike AdMob, which throws IllegalStateException if the ad size
     * or ad unit id is unset.
     */
    public void loadAd(AdRequest request) {
    }
}
