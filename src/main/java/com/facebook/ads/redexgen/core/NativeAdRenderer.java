/*
 * Lays out and fills one carousel card for an AdSlot, then sets up impression tracking for it.
 * bindView sizes the card with edge-aware margins. It chooses video or image content and sets the
 * title, description and call-to-action from the slot's AdData. It ends by calling startAssetLoad.
 * Static accessors expose visibleRows, imageLoader and videoPlayer to code outside the instance.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.facebook.ads.redexgen.X.AdAssetLoader;
import com.facebook.ads.redexgen.X.CardAssetsLoadedListener;
import com.facebook.ads.redexgen.X.CardImpressionCallback;
import com.facebook.ads.redexgen.X.CarouselCardView;
import com.facebook.ads.redexgen.X.aN;
import com.facebook.proguard.annotations.DoNotStrip;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Binds one AdSlot into the CarouselCardView view. For rows not yet set in visibleRows it also replaces the
 * ImpressionTracker and the assets-loaded listener.
 */
public final class NativeAdRenderer extends BaseAdItem {
    /**
     * Null until startAssetLoad first runs for a row that is not set; each later such call stops
     * it and replaces it.
     */
    @Nullable
    public ImpressionTracker videoPlayer;
    public final AdContext eventBus;
    public final CarouselCardView adView;
    /**
     * Keyed by slot position; a true entry makes startAssetLoad skip tracker and listener setup
     * for that slot.
     */
    public final SparseBooleanArray visibleRows;
    /**
     * Assigned only by the constructor in this class and read through getImageLoader.
     */
    public ImpressionTracker imageLoader;
    public final int itemWidth;
    /**
     * Applied only on the outer edge of the first and last card.
     */
    public final int sideMargin;
    /**
     * Applied as the horizontal margin on every side that faces a neighbouring card.
     */
    public final int topMargin;
    public final int itemCount;
    /**
     * The field holds a strong reference because the ImpressionTracker gets only a WeakReference to this
     * callback. Without the field, the callback could be collected while the player still needs
     * it.
     */
    @DoNotStrip
    public AdCallback callback;

    public NativeAdRenderer(CarouselCardView adView, SparseBooleanArray visibleRows, ImpressionTracker
            imageLoader, int itemWidth, int sideMargin, int topMargin, int itemCount, AdContext
                                    eventBus) {
        super(adView);
        this.eventBus = eventBus;
        this.adView = adView;
        this.visibleRows = visibleRows;
        this.imageLoader = imageLoader;
        this.itemWidth = itemWidth;
        this.sideMargin = sideMargin;
        this.topMargin = topMargin;
        this.itemCount = itemCount;
    }

    public static SparseBooleanArray getVisibleRows(NativeAdRenderer renderer) {
        return renderer.visibleRows;
    }

    public static ImpressionTracker getImageLoader(NativeAdRenderer renderer) {
        return renderer.imageLoader;
    }

    public static ImpressionTracker getVideoPlayer(NativeAdRenderer renderer) {
        return renderer.videoPlayer;
    }

    private void startAssetLoad(final AdConfig3 adConfig, final aN adRequest, final
                         String trackingId, final AdSlot adSlot) {
        if (!this.visibleRows.get(adSlot.getPosition())) {
            // stop is called on the previous tracker before it is replaced, so this renderer holds
            // at most one ImpressionTracker at a time.
            if (this.videoPlayer != null) {
                this.videoPlayer.stop();
                this.videoPlayer = null;
            }
            Map<String, String> params = adSlot.buildParams();
            this.callback = new CardImpressionCallback(this, trackingId, adSlot, adConfig, params,
                    adRequest);
            this.videoPlayer = new ImpressionTracker(this.adView, 10, new WeakReference<AdCallback>(this.callback),
                    this.eventBus);
            this.videoPlayer.setLoggingEnabled(false);
            this.videoPlayer.setInitialDelay(100);
            this.videoPlayer.setPollInterval(100);
            // A new listener bound to this renderer and the current slot replaces any earlier one
            // on the view.
            this.adView.setOnAssetsLoadedListener(new CardAssetsLoadedListener(this, adSlot));
        }
    }

    public final void bindView(AdSlot adSlot, AdConfig3 adConfig, AdAssetLoader assetResolver, aN
            adRequest, String trackingId) {
        int itemPosition = adSlot.getPosition();
        // Stores the position as a keyed tag so it can be read back from the view itself.
        this.adView.setTag(-1593835536, Integer.valueOf(itemPosition));
        // A height of -2 is WRAP_CONTENT; only the width is fixed, to itemWidth.
        android.view.ViewGroup.MarginLayoutParams layoutParams = new android.view.ViewGroup.MarginLayoutParams(this.itemWidth, -2);
        int leftMargin = itemPosition == 0 ? this.sideMargin : this.topMargin;
        // With itemCount 5, position 0 gets sideMargin on the left and topMargin on the right, and
        // position 4 gets the reverse. With itemCount 1, both sides get sideMargin.
        int rightMargin = itemPosition >= this.itemCount - 1 ? this.sideMargin : this.topMargin;
        layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
        String imageUrl = adSlot.getAdData().A0D().A06();
        String videoUrl = adSlot.getAdData().A0D().A07();
        this.adView.setIsVideo(!TextUtils.isEmpty(videoUrl));
        // The branch tests A0s on the view rather than videoUrl. In the video case, the image URL
        // becomes the placeholder and the video URL is resolved through assetResolver.A0L first.
        if (this.adView.A0s()) {
            this.adView.setVideoPlaceholderUrl(imageUrl);
            this.adView.setVideoUrl(assetResolver.A0L(videoUrl));
        } else {
            this.adView.setImageUrl(imageUrl);
        }
        this.adView.setLayoutParams(layoutParams);
        this.adView.setAdTitleAndDescription(adSlot.getAdData().A0E().A06(), adSlot.getAdData
                ().A0E().A01());
        // buildParams runs twice, so the CTA info and A0q each get their own map.
        this.adView.setCTAInfo(adSlot.getAdData().A0F(), adSlot.buildParams());
        this.adView.A0q(adSlot.buildParams());
        // Tracking setup runs last, after all card content has been bound.
        startAssetLoad(adConfig, adRequest, trackingId, adSlot);
    }
}
