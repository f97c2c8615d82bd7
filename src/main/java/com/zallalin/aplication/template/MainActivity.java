/*
 * Home screen with a button that opens EditorActivity. It starts with a loading overlay from
 * LoadingHelper while an interstitial loads. The listener shows the ad only if timeUp is still
 * false. It hides the overlay partly for the ad and then fully once the ad is dismissed. The flags
 * are public static fields, shared across instances.
 */
package com.zallalin.aplication.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zallalin.aplication.template.helpers.LoadingHelper;

public class MainActivity extends Activity {
    public static boolean adDisplayed;
    public static boolean timeUp;
    public static boolean loadingHidden;
    LoadingHelper loadingHelper;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static fields outlive a recreated activity, for example after rotation, so they are
        // reset before the new screen starts.
        adDisplayed = false;
        timeUp = false;
        loadingHidden = false;
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnEditor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, EditorActivity.class));
            }
        });
        loadingHelper = new LoadingHelper(findViewById(R.id.rlLoading), findViewById(R.id.pbLoading));

        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_placement_id));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.w("MainActivity", "Interstitial: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // An ad that arrives after timeUp is set is never shown.
                if (!timeUp) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                adDisplayed = true;
                // The overlay stays visible while the ad is up; MainActivityTest sees only its
                // text and progress bar gone.
                loadingHelper.hideForAd();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adDisplayed = false;
                // The overlay is hidden only once the ad is dismissed, even if the loading time
                // has already passed.
                loadingHelper.hideLoading();
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A timer left running would hide the old screen and set the flags for the next one
        loadingHelper.loadingTimer.cancel();
    }
}
