// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt). It has no fill: loadAd
// reports an error unless a test has called fillNextLoad(), and only a test's dismiss() closes it.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private static boolean fillNext;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public static void fillNextLoad() {
        fillNext = true;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (fillNext) {
            fillNext = false;
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean show() {
        listener.onInterstitialDisplayed(this);
        return true;
    }

    public void dismiss() {
        listener.onInterstitialDismissed(this);
    }
}
