// Stand-in for Audience Network's AdChoicesView (audience-network-sdk), written from its caller
// DashBoardActvity, which adds one for the native ad. A plain empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * Ignores nativeAd and expandable, unlike the SDK, which shows AdChoices.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
