package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.api.AdChoicesViewApi;
import com.facebook.ads.redexgen.X.AdChoicesViewImpl;

/**
 * The AdChoices badge of a loaded native ad, for the app to place beside the ad's views: the
 * ad's AdChoices icon, whose label unfolds on a touch; a touch on the unfolded badge opens the
 * ad's AdChoices link. An ad that asks for no badge leaves the view hidden.
 */
public class AdChoicesView extends RelativeLayout {
    private final AdChoicesViewApi api;

    public AdChoicesView(Context context, NativeAdBase nativeAd) {
        this(context, nativeAd, false, null);
    }

    /**
     * allowCollapsed shows the icon alone until the badge is touched (else the label shows at
     * once); adLayout is the app's layout of the ad's views, or null.
     */
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean allowCollapsed, @Nullable NativeAdLayout adLayout) {
        super(context);
        this.api = new AdChoicesViewImpl(this, context, nativeAd);
        this.api.initialize(allowCollapsed, adLayout);
    }
}
