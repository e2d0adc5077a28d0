/*
 * Holds one native-ad row of a RecyclerView. The constructor finds the NativeAdView inside the
 * inflated row and registers each asset view with it once, so later binding code only fills in the
 * content through getAdView.
 */
package com.landarix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder{

    private NativeAdView adView;
    public NativeAdView getAdView() {
        return adView;
    }

    UnifiedNativeAdViewHolder(View view) {

        super(view);
        // The row layout must contain R.id.ad_view. If it is missing, adView is null and the next
        // line throws a NullPointerException.
        adView = (NativeAdView) view.findViewById(R.id.ad_view);
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        // Register the asset views of the native ad layout.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        // Each lookup returns null when the layout lacks that id, and the ad view is then
        // registered without that asset.
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

    }
}
