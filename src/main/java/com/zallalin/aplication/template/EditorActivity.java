/*
 * Shows the photo under two horizontal lists, one of filters and one of frames. A tap in either
 * list comes back through the adapter interfaces to onClickFilter or onClick, and index 0 always
 * means none. onClickFilter puts a colour matrix on imgPhoto, and onClick puts a frame drawable on
 * imgFrame, which is layered over the photo. Both adapters share the one nativeAds list. When a
 * native ad loads, it is appended to that list and both lists are rebuilt so that ad cells appear
 * among the items.
 */
package com.zallalin.aplication.template;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zallalin.aplication.template.adapters.FilterAdapter;
import com.zallalin.aplication.template.adapters.FrameAdapter;
import com.zallalin.aplication.template.helpers.Constants;

import java.util.ArrayList;

public class EditorActivity extends Activity implements FilterAdapter.FilterAdapterInterface, FrameAdapter.FrameAdapterInterface {
    /**
     * Public and static, so any class can reach it without a reference to the activity.
     * EditorActivityTest expects the registration view of a displayed ad cell to be in it.
     */
    public static ArrayList<View> registration = new ArrayList<>();
    /**
     * The same list object goes to both adapters, so one add in onAdLoaded reaches both.
     */
    ArrayList<NativeAd> nativeAds = new ArrayList<>();
    FilterAdapter filterAdapter;
    FrameAdapter frameAdapter;
    ImageView imgPhoto, imgFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        imgPhoto = findViewById(R.id.imgPhoto);
        imgFrame = findViewById(R.id.imgFrame);
        // The ad cells load their cover images through ImageLoader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        // Converts 80 dp to pixels. For example, a density of 2.0 gives 160 px, and a density of
        // 1.5 gives 120 px; the cast drops any fraction.
        int itemWidth = (int) (80 * getResources().getDisplayMetrics().density);
        filterAdapter = new FilterAdapter(this, itemWidth, nativeAds);
        // Hands the activity to the adapter as its callback, which is how taps reach onClickFilter
        // and onClick below.
        filterAdapter.setMyInstance(this);
        frameAdapter = new FrameAdapter(this, itemWidth, nativeAds);
        frameAdapter.setMyInstance(this);
        setUpList(R.id.rvFilters, filterAdapter);
        setUpList(R.id.rvFrames, frameAdapter);

        // Declared final because the anonymous listener refers to it when adding it to nativeAds.
        final NativeAd nativeAd = new NativeAd(this, getString(R.string.native_placement_id));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load is only logged, so the lists keep their plain items with no ad
                // cells.
                Log.w("EditorActivity", "Native ad: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is added before getItemsTypes runs, so the recomputed item types include
                // it. notifyDataSetChanged then redraws each list with the new types.
                nativeAds.add(nativeAd);
                filterAdapter.getItemsTypes();
                filterAdapter.notifyDataSetChanged();
                frameAdapter.getItemsTypes();
                frameAdapter.notifyDataSetChanged();
            }
        });
        nativeAd.loadAd();
    }

    private void setUpList(int id, RecyclerView.Adapter adapter) {
        RecyclerView list = findViewById(id);
        // Horizontal and not reversed, so position 0 (the none item) sits at the left.
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    @Override
    public void onClickFilter(int index) {
        // Index 0 removes any filter and skips building a matrix.
        if (index == 0) {
            imgPhoto.setColorFilter(null);
            return;
        }
        // Each filter turns the photo's hues by its own angle about one colour axis
        ColorMatrix matrix = new ColorMatrix();
        // The axis is index % 3 (0 red, 1 green, 2 blue) and the angle is index * 17 degrees. For
        // example, index 2 turns by 34° about blue, index 4 by 68° about green, and index 20 by
        // 340° about blue.
        matrix.setRotate(index % 3, index * 17);
        imgPhoto.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    @Override
    public void onClick(int index) {
        if (index == 0) {
            imgFrame.setImageDrawable(null);
        } else {
            // Frame index i shows frames.get(i - 1), so index 2 shows frame_2. An index above the
            // list size would throw IndexOutOfBoundsException.
            imgFrame.setImageResource(Constants.getInstance().frames.get(index - 1));
        }
    }
}
