package com.landarix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Holds a NativeAdView whose asset views are registered once, in the constructor, so that binding
 * an ad to this holder only has to fill them in.
 */
public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder{

    private NativeAdView adView;
    public NativeAdView getAdView() {
        return adView;
    }

    UnifiedNativeAdViewHolder(View view) {

        super(view);
        // The item layout must contain a NativeAdView with id ad_view, or this cast fails. Every
        // asset lookup below searches inside that view only.
        adView = (NativeAdView) view.findViewById(R.id.ad_view);
        NativeAdView myNativeAdView = adView;
        myNativeAdView.setMediaView((MediaView) myNativeAdView.findViewById(R.id.ad_media));
        // Register the asset views of the native ad layout.
        myNativeAdView.setHeadlineView(myNativeAdView.findViewById(R.id.ad_headline));
        myNativeAdView.setBodyView(myNativeAdView.findViewById(R.id.ad_body));
        myNativeAdView.setCallToActionView(myNativeAdView.findViewById(R.id.ad_call_to_action));
        myNativeAdView.setIconView(myNativeAdView.findViewById(R.id.ad_icon));
        myNativeAdView.setPriceView(myNativeAdView.findViewById(R.id.ad_price));
        myNativeAdView.setStarRatingView(myNativeAdView.findViewById(R.id.ad_stars));
        myNativeAdView.setStoreView(myNativeAdView.findViewById(R.id.ad_store));
        myNativeAdView.setAdvertiserView(myNativeAdView.findViewById(R.id.ad_advertiser));

    }
}
