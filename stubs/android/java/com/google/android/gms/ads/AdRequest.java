// Stand-in for AdMob's AdRequest and its Builder (play-services-ads), written from its callers:
// NotificationAct, BonusTask and ads.AdLoader build requests, BonusTask naming a test device.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /**
         * The id is dropped in this stub, unlike AdMob, which records it so that device gets test
         * ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
