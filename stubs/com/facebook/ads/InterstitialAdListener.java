// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): only what this app calls.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
