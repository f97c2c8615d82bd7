// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): only what this app calls.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
