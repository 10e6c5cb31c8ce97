// Stand-in for AdMob's native-ad MediaView (play-services-ads), written from its callers: the
// ad_unified_admob layout holds one and DashBoardActvity hands it to UnifiedNativeAdView. A plain
// empty view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
