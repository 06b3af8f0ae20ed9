package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.internal.api.NativeAdBaseApi;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AdError2;
import com.facebook.ads.redexgen.core.AdEventNotifier;
import com.facebook.ads.redexgen.core.AdImage;
import com.facebook.ads.redexgen.core.AdViewCore;
import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.NativeAdCoreListener;
import com.facebook.ads.redexgen.core.NativeAdData;

/**
 * A native ad an app loads for a placement and shows in its own views. Its listener hears, on the
 * main thread, that the ad is loaded or why not.
 */
public abstract class NativeAdBase implements Ad {
    /**
     * Which of the ad's media is cached before the ad counts as loaded.
     */
    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    private final String placementId;
    private final AdViewCore core;
    @Nullable
    private NativeAdListener listener;

    public NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
        AdContext adContext = new AdContext(context, new AppContext2(context.getApplicationContext()));
        this.core = new AdViewCore(adContext, null, placementId, AdViewCore.getOptions());
        CoreListener coreListener = new CoreListener();
        this.core.setAdListener(coreListener);
        this.core.setEventNotifier(coreListener);
    }

    /**
     * An ad whose data was loaded with others (NativeAdsManager).
     */
    NativeAdBase(NativeAdBaseApi api, String placementId) {
        this.placementId = placementId;
        this.core = AdViewCore.fromApi(api);
        CoreListener coreListener = new CoreListener();
        this.core.setAdListener(coreListener);
        this.core.setEventNotifier(coreListener);
    }

    /**
     * The placement type the ad is requested as.
     */
    abstract AdPlacementType getPlacementType();

    public NativeAdBaseApi getInternalNativeAd() {
        return this.core;
    }

    public void setAdListener(@Nullable NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd((String) null);
    }

    /**
     * Loads with the bid payload the app got for the placement (null without one).
     */
    public void loadAd(@Nullable String bidPayload) {
        this.core.loadAd(getPlacementType(), bidPayload);
    }

    public boolean isAdLoaded() {
        return this.core.cachedAdData != null;
    }

    /**
     * The ad's title; null before it is loaded.
     */
    @Nullable
    public String getAdHeadline() {
        return this.core.cachedAdData != null ? this.core.cachedAdData.getAdTitle() : null;
    }

    /**
     * The ad's body text, call to action, advertiser name, social context and subtitle; each null
     * before the ad is loaded or when its answer has none.
     */
    @Nullable
    public String getAdBodyText() {
        return this.core.cachedAdData != null ? this.core.cachedAdData.getAdField(NativeAdData.decodeString(525, 15, 120)) : null;
    }

    @Nullable
    public String getAdCallToAction() {
        return this.core.cachedAdData != null ? this.core.cachedAdData.getAdField(NativeAdData.decodeString(162, 14, 115)) : null;
    }

    @Nullable
    public String getAdvertiserName() {
        return this.core.cachedAdData != null ? this.core.cachedAdData.getAdvertiserName() : null;
    }

    @Nullable
    public String getAdSocialContext() {
        return this.core.cachedAdData != null ? this.core.cachedAdData.getSocialContext() : null;
    }

    @Nullable
    public String getAdSubtitle() {
        return this.core.cachedAdData != null ? this.core.cachedAdData.getSubtitle() : null;
    }

    /**
     * The ad's icon and cover image; null before the ad is loaded or when it has none.
     */
    @Nullable
    public Image getAdIcon() {
        return Image.of(this.core.getIconImage());
    }

    @Nullable
    public Image getAdCoverImage() {
        return Image.of(this.core.getCoverImage());
    }

    /**
     * An image of the ad: its address and size.
     */
    public static final class Image {
        private final AdImage image;

        private Image(AdImage image) {
            this.image = image;
        }

        @Nullable
        static Image of(@Nullable AdImage image) {
            return image != null ? new Image(image) : null;
        }

        public String getUrl() {
            return this.image.getUrl();
        }

        public int getWidth() {
            return this.image.getWidth();
        }

        public int getHeight() {
            return this.image.getHeight();
        }
    }

    /**
     * The label of the ad's AdChoices badge; null before the ad is loaded or when it gives none.
     */
    @Nullable
    public String getAdChoicesText() {
        return this.core.A0u() != null ? this.core.A0u().A0a() : null;
    }

    /**
     * The icon view shows the ad's icon; a click on the view or the icon view is the ad's click.
     */
    public void registerViewForInteraction(View view, @Nullable ImageView iconView) {
        if (iconView != null && this.core.getIconImage() != null) {
            AdViewCore.A0e(this.core.getIconImage(), iconView, this.core.getAdContext());
        }
        this.core.registerViewForInteraction(view, iconView);
    }

    public void unregisterView() {
        this.core.unregisterView();
    }

    @Override
    public String getPlacementId() {
        return this.placementId;
    }

    @Override
    public boolean isAdInvalidated() {
        return !isAdLoaded();
    }

    @Override
    public void destroy() {
        this.core.destroy();
    }

    /**
     * Passes the core's events to the app's listener.
     */
    private final class CoreListener implements NativeAdCoreListener, AdEventNotifier {
        @Override
        public void onAdReady() {
            if (NativeAdBase.this.listener != null) {
                NativeAdBase.this.listener.onAdLoaded(NativeAdBase.this);
            }
        }

        @Override
        public void onMediaCached() {
            if (NativeAdBase.this.listener != null) {
                NativeAdBase.this.listener.onMediaDownloaded(NativeAdBase.this);
            }
        }

        @Override
        public void onError(AdError2 error) {
            if (NativeAdBase.this.listener != null) {
                NativeAdBase.this.listener.onError(NativeAdBase.this, new AdError(error.getAdError().getErrorCode(), error.getErrorMessage()));
            }
        }

        @Override
        public void onAdHidden() {
        }

        @Override
        public void onAdClicked() {
            if (NativeAdBase.this.listener != null) {
                NativeAdBase.this.listener.onAdClicked(NativeAdBase.this);
            }
        }

        @Override
        public void onImpression() {
            if (NativeAdBase.this.listener != null) {
                NativeAdBase.this.listener.onLoggingImpression(NativeAdBase.this);
            }
        }

        /**
         * The app hears that the data is ready through onAdReady.
         */
        @Override
        public void onCacheReady() {
        }
    }
}
