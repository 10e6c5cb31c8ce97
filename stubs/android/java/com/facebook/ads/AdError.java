// Stand-in for Audience Network's AdError (audience-network-sdk), written from its callers:
// BonusTask logs getErrorMessage(). The stand-in ads report "No fill".
package com.facebook.ads;

/**
 * Message only; the SDK's AdError also carries a code.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
