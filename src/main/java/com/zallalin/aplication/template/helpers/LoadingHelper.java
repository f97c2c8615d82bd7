/*
 * Drives a loading overlay: the constructor starts a ten-second countdown that advances the
 * progress bar every 200 ms, and when it finishes it hides the overlay unless MainActivity reports
 * an ad is showing. State is shared through the static MainActivity flags adDisplayed, timeUp and
 * loadingHidden. hideForAd fills the bar and hides the text and bar but keeps the overlay, while
 * hideLoading marks loading hidden and removes the overlay after a short delay.
 */
package com.zallalin.aplication.template.helpers;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalin.aplication.template.MainActivity;

public class LoadingHelper {
    public ProgressBar progressBar;
    int pStatus = 0;
    int loadingDuration = 10000;
    int loadingTick = 200;
    public CountDownTimer loadingTimer;
    RelativeLayout loadingContainerR;
    TextView loadingText;

    public LoadingHelper(RelativeLayout lContainerR, ProgressBar pBar) {
        // The container's first child must be a TextView, or this cast throws.
        loadingText = lContainerR != null ? (TextView) lContainerR.getChildAt(0) : null;
        loadingContainerR = lContainerR;
        progressBar = pBar;

        // If either view is null, no timer is created and loadingTimer stays null.
        if(progressBar == null || lContainerR == null) return;

        // The maximum equals the duration in milliseconds, so progress is elapsed time: each tick
        // adds 200, and 50 ticks reach 10000.
        progressBar.setMax(loadingDuration);
        // Consume clicks so they don't reach the views underneath the loading screen
        lContainerR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        loadingTimer = new CountDownTimer(loadingDuration, loadingTick) {
            public void onTick(long millisUntilFinished) {
                pStatus += loadingTick;
                // Extra ticks would push progress past the maximum, so they are ignored.
                if(pStatus > loadingDuration) return;
                if(progressBar != null) progressBar.setProgress(pStatus);
            }

            public void onFinish() {
                if(MainActivity.adDisplayed) return;
                MainActivity.timeUp = true;
                if(!MainActivity.loadingHidden) hideLoading();
            }
        }.start();
    }

    public void hideForAd() {
        if(progressBar == null) return;
        progressBar.setProgress(loadingDuration);
        if(loadingText != null) {
            loadingText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        MainActivity.loadingHidden = true;
        // Removal waits 100 ms, and the click blocker is cleared before the container is hidden.
        new CountDownTimer(100, 10) {
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {
                if(loadingContainerR != null) {
                    loadingContainerR.setOnClickListener(null);
                    loadingContainerR.setVisibility(View.GONE);
                }
            }
        }.start();
    }
}
