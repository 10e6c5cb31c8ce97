// Stand-in for Audience Network's MediaView (audience-network-sdk), written from its callers: the ad_unit
// layout holds one and DashBoardActvity hands it to NativeAd.registerViewForInteraction. A plain
// empty view.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bare View; the SDK's MediaView renders ad media.
 */
public class MediaView extends View {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
