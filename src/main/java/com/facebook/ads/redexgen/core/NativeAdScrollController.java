/*
 * Builds a paging strip of native ad views inside a NativeAdScrollView. The constructor checks
 * that the ads manager is loaded and that some way to size or build the views was given. It then
 * creates an AdViewPagerAdapter around this controller, sizes and pads an AdViewPager, starts the
 * adapter loading and adds the pager to the scroll view. The static getters read the manager,
 * provider, type, attributes, context and index of a given controller.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.internal.api.NativeAdScrollViewApi;

import java.util.Arrays;

public final class NativeAdScrollController implements NativeAdScrollViewApi {
    public final NativeAdsManager adManager;
    @Nullable
    public final NativeAdView.Type type;
    public final AdViewPager viewPager;
    public static byte[] encodedStrings;
    @Nullable
    public final NativeAdScrollView.AdViewProvider adViewProvider;
    public final AdContext adsContext;
    public final int index;
    public final NativeAdViewAttributes viewAttributes;

    public NativeAdScrollController(NativeAdScrollView nativeAdScrollView, Context context, NativeAdsManager nativeAdsManager, @Nullable NativeAdScrollView.AdViewProvider adViewProvider, int height, @Nullable NativeAdView.Type type, NativeAdViewAttributes nativeAdViewAttributes, int index) {
        // Fails before any view is built. The manager must already be loaded, and at least one of
        // a type, a view provider or a positive height must be given.
        if (!nativeAdsManager.isLoaded()) {
            throw new IllegalStateException(decodeString(0, 27, 90));
        }
        if (type == null && adViewProvider == null && height <= 0) {
            throw new IllegalArgumentException(decodeString(27, 74, 119));
        }
        this.adsContext = AdContextFactory.create(context);
        this.adManager = nativeAdsManager;
        this.viewAttributes = nativeAdViewAttributes;
        this.adViewProvider = adViewProvider;
        this.type = type;
        this.index = index;
        AdViewPagerAdapter adapter = new AdViewPagerAdapter(this);
        this.viewPager = new AdViewPager(context);
        // A type's height wins over the height argument, and either value is multiplied by
        // ViewStyleUtils.density, so a height of 100 at density 2.0 gives the pager 200 pixels.
        // With only a provider, no fixed height is set.
        if (this.type != null) {
            this.viewPager.setFixedHeight((int) (this.type.getHeight() * ViewStyleUtils.density));
        } else if (height > 0) {
            this.viewPager.setFixedHeight((int) (ViewStyleUtils.density * height));
        }
        this.viewPager.setAdapter(adapter);
        setInset(20);
        adapter.loadAds();
        nativeAdScrollView.addView(this.viewPager);
    }

    public final void setInset(int inset) {
        // A zero or negative inset changes nothing, leaving any earlier padding and margin in
        // place.
        if (inset > 0) {
            int padding = Math.round(ViewStyleUtils.density * inset);
            this.viewPager.setPadding(padding, 0, padding, 0);
            // inset / 2 is integer division done before scaling. An inset of 20 at density 2.0
            // gives 20 * 2.0 = 40 pixels of side padding and 10 * 2.0 = 20 pixels of page margin,
            // while an odd inset such as 21 halves to 10.
            this.viewPager.setPageMargin(Math.round(inset / 2 * ViewStyleUtils.density));
            // With clipping off, neighbouring pages can draw into the side padding, so their edges
            // show beside the current page.
            this.viewPager.setClipToPadding(false);
        }
    }

    public static int getIndex(NativeAdScrollController nativeAdScrollController) {
        return nativeAdScrollController.index;
    }

    public static NativeAdScrollView.AdViewProvider getProvider(NativeAdScrollController nativeAdScrollController) {
        return nativeAdScrollController.adViewProvider;
    }

    public static NativeAdView.Type getType(NativeAdScrollController nativeAdScrollController) {
        return nativeAdScrollController.type;
    }

    public static NativeAdViewAttributes getAttributes(NativeAdScrollController nativeAdScrollController) {
        return nativeAdScrollController.viewAttributes;
    }

    public static NativeAdsManager getManager(NativeAdScrollController nativeAdScrollController) {
        return nativeAdScrollController.adManager;
    }

    public static AdContext getContext(NativeAdScrollController nativeAdScrollController) {
        return nativeAdScrollController.adsContext;
    }

    // Decodes one entry of the encoded string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, offset, length + offset);
        for (int pos = 0; pos < copyOfRange.length; pos++) {
            // Each stored byte is XORed with both key and 26 before the bytes are joined into a
            // String.
            copyOfRange[pos] = (byte) (copyOfRange[pos] ^ key ^ 26);
        }
        return new String(copyOfRange);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{14, 33, 52, 41, 54, 37, 1, 36, 51, 13, 33, 46, 33, 39, 37, 50, 96, 46, 47, 52, 96, 44, 47, 33, 36, 37, 36, 32, 24, 30, 25, 77, 29, 31, 2, 27, 4, 9, 8, 77, 12, 77, 35, 12, 25, 4, 27, 8, 44, 9, 59, 4, 8, 26, 67, 57, 20, 29, 8, 65, 77, 44, 9, 59, 4, 8, 26, 61, 31, 2, 27, 4, 9, 8, 31, 77, 2, 31, 77, 12, 77, 3, 12, 25, 4, 27, 8, 44, 9, 59, 4, 8, 26, 37, 8, 4, 10, 5, 25, 41, 29};
    }

    static {
        initEncodedStrings();
    }
}
