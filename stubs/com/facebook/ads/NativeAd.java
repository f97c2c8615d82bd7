// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt). It has no fill: loadAd
// reports an error unless a test has given the next load an ad with fillNextLoad().
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private static String[] next;
    private String[] content;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public static void fillNextLoad(String title, String callToAction, String coverUrl) {
        next = new String[]{title, callToAction, coverUrl};
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        content = next;
        next = null;
        if (content != null) {
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public String getAdTitle() {
        return content[0];
    }

    public String getAdCallToAction() {
        return content[1];
    }

    public Image getAdCoverImage() {
        return new Image(content[2]);
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
