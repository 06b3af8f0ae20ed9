package com.facebook.ads.redexgen.X;

import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.redexgen.core.AdViewCore;
import com.facebook.ads.redexgen.core.BaseAction;
import com.facebook.ads.redexgen.core.NativeAdData;
import com.facebook.ads.redexgen.core.UriRouter;

import java.util.HashMap;

/**
 * The AdChoices badge's touch: a tap on the folded badge unfolds its label, a tap on the unfolded
 * badge opens the ad's AdChoices link as the ad's links are opened (UriRouter).
 */
public final class AdChoicesTouchListener implements View.OnTouchListener {
    public final AdChoicesViewImpl A00;

    public AdChoicesTouchListener(AdChoicesViewImpl owner) {
        this.A00 = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // A tap counts when the finger lifts; the other events of the gesture are only taken.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        if (!AdChoicesViewImpl.A0A(this.A00)) {
            AdChoicesViewImpl.A08(this.A00);
            return true;
        }
        AdViewCore ad = AdViewCore.fromApi(AdChoicesViewImpl.A03(this.A00).getInternalNativeAd());
        NativeAdData data = ad.cachedAdData;
        AdChoicesBadgeInfo adChoices = ad.A0u();
        if (data == null || adChoices == null || adChoices.A0b() == null) {
            return true;
        }
        BaseAction action = UriRouter.resolve(ad.getAdContext(), NativeAdData.getEventListener(data), NativeAdData.getAdUnitId(data), Uri.parse(adChoices.A0b()), new HashMap<String, String>());
        if (action != null) {
            action.execute();
        }
        return true;
    }
}
