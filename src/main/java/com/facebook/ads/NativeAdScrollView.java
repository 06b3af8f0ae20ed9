package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.internal.api.NativeAdScrollViewApi;
import com.facebook.ads.redexgen.core.NativeAdScrollController;

/**
 * The view an app puts in its layout to show the ads of a loaded NativeAdsManager in a
 * horizontally paged row: each page is built by the app's provider, or else rendered as a
 * NativeAdView of the given type.
 */
public class NativeAdScrollView extends LinearLayout {
    /**
     * Builds the app's own view of one ad of the row.
     */
    public interface AdViewProvider {
        View createView(NativeAd ad, int position);
    }

    private final NativeAdScrollViewApi api;

    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        this(context, manager, null, 0, type, null, 0);
    }

    /**
     * Without a type the pages are as high as height (in dp) when it is positive; index is the
     * page shown first.
     */
    public NativeAdScrollView(Context context, NativeAdsManager manager, @Nullable AdViewProvider adViewProvider, int height, @Nullable NativeAdView.Type type, @Nullable NativeAdViewAttributes attributes, int index) {
        super(context);
        this.api = new NativeAdScrollController(this, context, manager, adViewProvider, height, type, attributes != null ? attributes : new NativeAdViewAttributes(), index);
    }

    public void setInset(int inset) {
        this.api.setInset(inset);
    }
}
