package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AdPlacement;
import com.facebook.ads.redexgen.core.AdViewParams;
import com.facebook.ads.redexgen.core.AppContext2;

/**
 * A banner an app adds to its layout. loadAd asks for an ad of the placement in the given size;
 * the loaded ad's view is shown in this view, and the listener hears, on the main thread, that it
 * loaded (or why not) and when its impression is logged.
 */
public class AdView extends RelativeLayout implements Ad {
    private final AdPlacement placement;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        AdContext adContext = new AdContext(context, new AppContext2(context.getApplicationContext()));
        this.placement = new AdPlacement(adContext, this,
                new AdViewParams(placementId, adSize.sizeType, AdPlacementType.BANNER, adSize.template, 1));
    }

    public void setAdListener(@Nullable AdListener listener) {
        this.placement.setAdListener(listener);
    }

    public void loadAd() {
        this.placement.loadAd();
    }

    @Override
    public String getPlacementId() {
        return this.placement.getPlacementId();
    }

    @Override
    public boolean isAdInvalidated() {
        return this.placement.isAdInvalidated();
    }

    @Override
    public void destroy() {
        this.placement.destroy();
    }
}
