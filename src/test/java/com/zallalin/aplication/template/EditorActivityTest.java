/*
 * Drives EditorActivity under Robolectric by tapping cells in its lists. The tests check the
 * filter on the photo, the frame drawable, the item counts and where native ad cells fall. When no
 * ad is filled, the native load fails, so the lists hold only their plain items.
 */
package com.zallalin.aplication.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ColorMatrixColorFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.zallalin.aplication.template.adapters.FilterAdapter;
import com.zallalin.aplication.template.adapters.FrameAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    private EditorActivity activity;

    private EditorActivity start() {
        // setup() runs create, start and resume and lays out the window, so the first cells
        // already have view holders.
        return activity = Robolectric.buildActivity(EditorActivity.class).setup().get();
    }

    private View cell(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out, so only
        // positions near the start are used.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int listId, int position) {
        cell(listId, position).findViewById(R.id.imagePreview).performClick();
    }

    @Test
    public void filterTapColoursPhotoAndZeroClearsIt() {
        start();
        // Position 2 is a filter item and sends index 2, which is not 0, so a
        // ColorMatrixColorFilter is set.
        tap(R.id.rvFilters, 2);
        assertTrue(activity.imgPhoto.getColorFilter() instanceof ColorMatrixColorFilter);
        tap(R.id.rvFilters, 0);
        assertNull(activity.imgPhoto.getColorFilter());
    }

    @Test
    public void frameTapShowsFrameAndZeroRemovesIt() {
        start();
        tap(R.id.rvFrames, 2);
        // Position 2 sends index 2, which maps to frames.get(1), that is frame_2.
        assertEquals(R.drawable.frame_2, shadowOf(activity.imgFrame.getDrawable()).getCreatedFromResId());
        tap(R.id.rvFrames, 0);
        assertNull(activity.imgFrame.getDrawable());
    }

    @Test
    public void withoutAdListsHoldOnlyFiltersAndFrames() {
        start();
        // 21 is the none item plus 20 filters; 6 is the none item plus 5 frames.
        assertEquals(21, activity.filterAdapter.getItemCount());
        assertEquals(6, activity.frameAdapter.getItemCount());
        for (int i = 0; i < 21; i++) {
            assertEquals(FilterAdapter.ELEMENT, activity.filterAdapter.getItemViewType(i));
        }
    }

    @Test
    public void adShowsAsCellsInBothLists() throws InterruptedException {
        // The next NativeAd.loadAd succeeds with this title, call to action and cover, so
        // onAdLoaded runs during setup.
        NativeAd.fillNextLoad("An ad title that is long", "A call to action that is too long", "drawable://" + R.drawable.filter_1);
        start();
        for (int i = 0; i < activity.filterAdapter.getItemCount(); i++) {
            // With one ad, positions 2, 5, 8 and so on, where (i + 1) % 3 == 0, are ad cells, and
            // the rest are items.
            assertEquals((i + 1) % 3 == 0 ? FilterAdapter.NATIVE : FilterAdapter.ELEMENT, activity.filterAdapter.getItemViewType(i));
        }

        View ad = cell(R.id.rvFilters, 2);
        // The title is cut to its first 20 characters followed by an ellipsis. The call to action
        // is cut to 25 characters with no ellipsis.
        assertEquals("An ad title that is …", ((TextView) ad.findViewById(R.id.txtNativeAdTitle)).getText().toString());
        assertEquals("A call to action that is ", ((TextView) ad.findViewById(R.id.txtNativeAdButtonTitle)).getText().toString());
        assertTrue(EditorActivity.registration.contains(ad.findViewById(R.id.viewForRegistration)));
        View content = ad.findViewById(R.id.llNativeItemRoot);
        // The cover loads off the main thread, so the loop polls up to 100 × 50 ms = 5 s. It idles
        // the main looper each time so that posted callbacks can run.
        for (int i = 0; i < 100 && content.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, content.getVisibility());

        // Every frame cell, ad slots aside, shows a different frame: 0 (none) to 5
        FrameAdapter frames = activity.frameAdapter;
        ArrayList<Object> shown = new ArrayList<>();
        for (int i = 0; i < frames.getItemCount(); i++) {
            if (frames.getItemViewType(i) == FrameAdapter.ELEMENT) {
                // Holders are built and bound directly because positions off screen have none laid
                // out. The tag on imagePreview carries the frame index.
                FrameAdapter.UniversalHolder holder = frames.createViewHolder(activity.findViewById(R.id.rvFrames), FrameAdapter.ELEMENT);
                frames.bindViewHolder(holder, i);
                shown.add(holder.itemView.findViewById(R.id.imagePreview).getTag());
            }
        }
        assertEquals(Arrays.<Object>asList(0, 1, 2, 3, 4, 5), shown);
    }
}
