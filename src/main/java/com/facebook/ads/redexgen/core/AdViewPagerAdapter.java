package com.facebook.ads.redexgen.core;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a NativeAdScrollController's pager: one per ad of its manager, built by the app's
 * provider when there is one, else rendered for the controller's type, each registered for the
 * ad's clicks and impression.
 */
public final class AdViewPagerAdapter {
    private final NativeAdScrollController controller;
    private final List<NativeAd> ads = new ArrayList<>();

    public AdViewPagerAdapter(NativeAdScrollController controller) {
        this.controller = controller;
    }

    /**
     * Takes the manager's ads, each once, and shows them from the controller's index on.
     */
    public void loadAds() {
        NativeAdsManager manager = NativeAdScrollController.getManager(this.controller);
        this.ads.clear();
        for (int i = 0; i < manager.getUniqueNativeAdCount(); i++) {
            NativeAd ad = manager.nextNativeAd();
            if (ad != null) {
                this.ads.add(ad);
            }
        }
        this.controller.viewPager.populate();
        this.controller.viewPager.setCurrentItem(NativeAdScrollController.getIndex(this.controller));
    }

    public int getCount() {
        return this.ads.size();
    }

    public View instantiateItem(ViewGroup container, int position) {
        NativeAd ad = this.ads.get(position);
        NativeAdScrollView.AdViewProvider provider = NativeAdScrollController.getProvider(this.controller);
        View page;
        if (provider != null) {
            page = provider.createView(ad, position);
        } else {
            page = NativeAdView.render(NativeAdScrollController.getContext(this.controller), ad, NativeAdScrollController.getType(this.controller), NativeAdScrollController.getAttributes(this.controller));
        }
        ad.registerViewForInteraction(page, null);
        return page;
    }
}
