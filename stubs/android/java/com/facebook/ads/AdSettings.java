// Stand-in for Audience Network's AdSettings (audience-network-sdk), written from its callers:
// NotificationAct and BonusTask name a test device, which no ad served here needs.
package com.facebook.ads;

public class AdSettings {
    /**
     * Empty here; the SDK registers the hash as a test device.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
