/*
 * Shows filter previews in a RecyclerView and inserts a native ad cell at every third position
 * when ads are loaded. The constructor sizes the cells and calls getItemsTypes. That method fills
 * the types list, which getItemCount, getItemViewType and onCreateViewHolder all read. Each
 * holder's setData turns the adapter position back into a filter index or an ad index using the
 * same every-third rule, so the types layout and that index math must stay in step. A tap on a
 * preview reports its filter index to the listener set with setMyInstance.
 */
package com.zallalin.aplication.template.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zallalin.aplication.template.EditorActivity;
import com.zallalin.aplication.template.R;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.UniversalHolder> {

    /**
     * These view-type codes are stored in types. onCreateViewHolder inflates the preview layout
     * for ELEMENT and the ad layout for any other value.
     */
    public static final int ELEMENT = 0;
    public static final int NATIVE = 1;
    /**
     * These are static, so they are shared by all instances. A change only reaches ad holders
     * created afterwards, because the colors are applied in the NativeHolder constructor.
     */
    public static int nativeAdTitleColor = Color.WHITE;
    public static int nativeAdBottomTitleColor = Color.WHITE;
    /**
     * Number of filter previews. ViewHolder.setData turns these into drawable names filter_0
     * through filter_20.
     */
    int numOfElements = 21;
    public ArrayList<Integer> types;
    public ArrayList<NativeAd> nativeAds;
    private Context context;
    private LayoutInflater inflater;
    Paint p;
    FrameLayout.LayoutParams params, nativeParams;

    public FilterAdapter(Context c, int itemWidth, ArrayList<NativeAd> nativeAds) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = c;
        p = new Paint();
        p.setAntiAlias(false);
        p.setFilterBitmap(true);
        p.setDither(false);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // When the width is zero or less, both params stay null and the holders keep their
        // inflated layout params. Preview cells are 1.503 times as wide as they are tall and ad
        // cells 1.4 times; for itemWidth 100 that gives 150 by 100 and 140 by 100.
        if (itemWidth > 0) {
            nativeParams = new FrameLayout.LayoutParams((int) (itemWidth * 1.4f), itemWidth);
            params = new FrameLayout.LayoutParams((int) (itemWidth * 1.503f), itemWidth);
        }
        types = new ArrayList<>();
        this.nativeAds = nativeAds;
        getItemsTypes();
    }

    /**
     * Rebuilds types from the current nativeAds, so it has to run again after nativeAds changes
     * before the item count follows. With ads there are 21 + 21 / 2 = 31 cells, and i is an ad
     * slot when (i + 1) % 3 == 0, which gives positions 2, 5, 8 … 29. Without ads there are just
     * the 21 preview cells.
     */
    public void getItemsTypes() {
        types.clear();
        if (nativeAds != null && nativeAds.size() > 0) {
            for (int i = 0; i < (numOfElements + (numOfElements / 2)); i++) {
                if ((i + 1) % 3 == 0) {
                    types.add(NATIVE);
                } else {
                    types.add(ELEMENT);
                }
            }
        } else {
            for (int i = 0; i < (numOfElements); i++) {
                types.add(ELEMENT);
            }
        }
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public UniversalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ELEMENT ? new FilterAdapter.ViewHolder(inflater.inflate(R.layout.item_frame, parent, false)) : new NativeHolder(inflater.inflate(R.layout.my_item_native, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(UniversalHolder holder, int position) {
        holder.setData(position);
    }

    public class UniversalHolder extends RecyclerView.ViewHolder {

        public UniversalHolder(View itemView) {
            super(itemView);
        }

        public void setData(int position) {

        }
    }

    public class ViewHolder extends UniversalHolder {
        private ImageView imagePreview;

        public ViewHolder(View itemView) {
            super(itemView);
            imagePreview = itemView.findViewById(R.id.imagePreview);
            if (params != null) {
                itemView.setLayoutParams(params);
            }
        }

        @Override
        public void setData(int position) {
            // Map the list position to the filter index, skipping native ad slots
            if (nativeAds != null && nativeAds.size() > 0){
                // Each block of three positions holds one ad, so subtracting position / 3 removes
                // the ad slots before this cell. Position 3 becomes 2, position 7 becomes 5, and
                // the last cell, 30, becomes 20.
                position-=(position/3);
            }
            // The drawable is looked up by name at run time. The index is kept in the view's tag,
            // so the listener, which is recreated on each bind, reads the index of the current
            // binding when it is clicked.
            imagePreview.setImageResource(context.getResources().getIdentifier("filter_" + String.valueOf(position), "drawable", context.getPackageName()));
            imagePreview.setTag(position);
            imagePreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myInstance != null) {
                        myInstance.onClickFilter((int) v.getTag());
                    }
                }
            });
        }
    }

    class NativeHolder extends FilterAdapter.UniversalHolder {
        ImageView imgNativeAd;
        AutofitTextView txtNativeAdButtonTitle, txtNativeAdTitle, txtAdText;
        RelativeLayout rlMustViewHolder;
        LinearLayout llNativeItemRoot;
        View viewForRegistration;
        ProgressBar pbLoading;

        public NativeHolder(View itemView) {
            super(itemView);
            imgNativeAd = itemView.findViewById(R.id.imgNativeAd);
            txtNativeAdButtonTitle = itemView.findViewById(R.id.txtNativeAdButtonTitle);
            txtNativeAdTitle = itemView.findViewById(R.id.txtNativeAdTitle);
            txtAdText = itemView.findViewById(R.id.txtAdText);
            rlMustViewHolder = itemView.findViewById(R.id.rlMustViewHolder);
            llNativeItemRoot = itemView.findViewById(R.id.llNativeItemRoot);
            viewForRegistration = itemView.findViewById(R.id.viewForRegistration);
            pbLoading = itemView.findViewById(R.id.pgLoading);

            txtNativeAdButtonTitle.setTextColor(nativeAdBottomTitleColor);
            txtNativeAdTitle.setTextColor(nativeAdTitleColor);
            if (nativeParams != null)
                itemView.setLayoutParams(nativeParams);
        }

        /**
         * Titles longer than 20 characters are cut to 20 and given an ellipsis, so a 26-character
         * title shows as 21 characters. Null, empty and short titles come back unchanged.
         */
        private String formatTitleText(String titleText) {
            if (titleText != null && !titleText.equalsIgnoreCase("") && (titleText.length() > 20)) {
                titleText = titleText.subSequence(0, 20) + "…";
            }
            return titleText;
        }

        /**
         * Call-to-action text is cut to 25 characters without an ellipsis. Null and empty text
         * pass through unchanged.
         */
        private String formatCallToActionText(String callToActionText) {
            if (callToActionText != null && !callToActionText.equalsIgnoreCase("") && (callToActionText.length() > 25)) {
                callToActionText = callToActionText.subSequence(0, 25).toString();
            }
            return callToActionText;
        }

        @Override
        public void setData(int position) {
            // Cycle through the loaded native ads
            if (nativeAds != null && nativeAds.size() != 0) {
                // Ad slots sit at positions 2, 5, 8 …, so position / 3 numbers them 0, 1, 2 …. The
                // modulo reuses ads when there are fewer ads than slots; with two ads, positions
                // 2, 5 and 8 show ads 0, 1 and 0.
                position = (position / 3) % nativeAds.size();
                txtNativeAdTitle.setText(formatTitleText(nativeAds.get(position).getAdTitle()));
                txtNativeAdButtonTitle.setText(formatCallToActionText(nativeAds.get(position).getAdCallToAction()));
                // The ad content stays hidden behind the progress bar until the cover image either
                // loads or fails. A cancelled load changes neither view.
                llNativeItemRoot.setVisibility(View.INVISIBLE);
                pbLoading.setVisibility(View.VISIBLE);
                String link = nativeAds.get(position).getAdCoverImage().getUrl();
                ImageLoader.getInstance().displayImage(link,imgNativeAd,new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        pbLoading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        pbLoading.setVisibility(View.INVISIBLE);
                        llNativeItemRoot.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (pbLoading != null && llNativeItemRoot != null) {
                            pbLoading.setVisibility(View.INVISIBLE);
                            llNativeItemRoot.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

                // The registration list is static and belongs to EditorActivity. This holder's
                // view is appended to it, and then the whole list is passed as the clickable views
                // for this ad.
                EditorActivity.registration.add(viewForRegistration);
                nativeAds.get(position).registerViewForInteraction(viewForRegistration, EditorActivity.registration);
                // A recycled holder may still show another ad's icon, so the container is emptied
                // before the new AdChoices view is added.
                View nativeChoiseView = new AdChoicesView(context, nativeAds.get(position), true);
                // Add Ad Choices Icon
                if (nativeChoiseView != null) {
                    rlMustViewHolder.removeAllViews();
                    rlMustViewHolder.addView(nativeChoiseView);
                }
            }


        }
    }


    /**
     * Receives filter taps. While it is null, taps do nothing.
     */
    FilterAdapterInterface myInstance;

    public void setMyInstance(FilterAdapterInterface myInstance) {
        this.myInstance = myInstance;
    }

    /**
     * The index it receives is the one computed in ViewHolder.setData, from 0 to 20.
     */
    public interface FilterAdapterInterface {
        void onClickFilter(int index);
    }
}
