/*
 * Checks MainActivity's loading overlay on Robolectric's paused main looper, advancing simulated
 * time. The tests cover how long the overlay lasts, whether it blocks taps, how it behaves over a
 * recreate, how it waits for an interstitial, and whether the button then opens the editor.
 */
package com.zallalin.aplication.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void idle(long millis) {
        // Advances the simulated clock and runs every task that falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the middle of the editor button as a finger would: the touch goes to whatever view is on top there. */
    private void tapEditorButton() {
        View button = view(R.id.btnEditor);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The centre of the button in window coordinates. For example, a button at (100, 200)
        // sized 300 × 80 gives (250, 240).
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The touch is sent through the decor view rather than calling performClick, so an
            // overlay on top can take it.
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        idle(10);
    }

    @Test
    public void loadingScreenFillsSwallowsTapsAndHidesAfterTenSeconds() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgressBar bar = (ProgressBar) view(R.id.pbLoading);
        idle(1000);
        // After 1 s the bar has moved but is not full.
        assertTrue(bar.getProgress() > 0 && bar.getProgress() < bar.getMax());
        tapEditorButton();
        // The overlay took the tap, so no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 1000 + 10 + 9500 = 10510 ms have passed in total, beyond ten seconds.
        idle(9500);
        assertEquals(View.GONE, view(R.id.rlLoading).getVisibility());
    }

    @Test
    public void loadingScreenHidesAfterRotationDuringLoading() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(5000);
        // Recreates the activity mid-load. The new onCreate resets the static flags, and 10500 ms
        // is counted from the new start.
        activity = controller.recreate().get();
        idle(10500);
        assertEquals(View.GONE, view(R.id.rlLoading).getVisibility());
    }

    @Test
    public void adDuringLoadingKeepsScreenUpUntilDismissed() {
        // loadAd then calls onAdLoaded synchronously inside onCreate while timeUp is false, so the
        // ad is displayed before setup() returns.
        InterstitialAd.fillNextLoad();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(MainActivity.adDisplayed);
        assertEquals(View.GONE, view(R.id.txtLoading).getVisibility());
        assertEquals(View.GONE, view(R.id.pbLoading).getVisibility());
        // Even after 11 s, the overlay stays while the ad is displayed.
        idle(11000);
        assertEquals(View.VISIBLE, view(R.id.rlLoading).getVisibility());
        activity.interstitialAd.dismiss();
        idle(200);
        assertEquals(View.GONE, view(R.id.rlLoading).getVisibility());
    }

    @Test
    public void buttonOpensEditor() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the overlay is gone so that the tap reaches the button.
        idle(11000);
        tapEditorButton();
        assertEquals(EditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
