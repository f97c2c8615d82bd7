// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): only what this app calls.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
