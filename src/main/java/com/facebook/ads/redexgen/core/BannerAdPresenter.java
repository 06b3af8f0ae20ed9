/*
 * Relays a banner placement's lifecycle events to the context's event logger and to runnables
 * posted through MainThreadRunner, and mounts the rendered ad view into the placement's container.
 * The constructor caches the placement and its AdContext. attachView stores the view, and the
 * static getView and getPlacement accessors expose it and the placement to code that holds only
 * this presenter. The view field is null until attachView succeeds. On API 18 and later, with
 * viewability enabled for the container's context, attachView also builds a ViewabilityTracker,
 * hands it to the placement and adds it to the view's overlay.
 */
package com.facebook.ads.redexgen.core;

import android.os.Build;
import android.view.View;

import com.facebook.ads.AdListener;

import java.util.Arrays;

public final class BannerAdPresenter extends AdEventListenerBase {
    /**
     * Filled once by the static initializer before any decodeString call, and read by offset and
     * length.
     */
    public static byte[] encodedStrings;
    public final AdContext adContext;
    public final AdPlacement placement;
    /**
     * Null until attachView runs with a non-null view; getView returns whatever is stored here.
     */
    public View view;

    // Decodes a string from the encoded byte table.
    public static String decodeString(int start, int length, int i) {
        byte[] bArr = encodedStrings;
        // Works on a copy, so repeated calls never alter the shared table.
        byte[] copyOfRange = Arrays.copyOfRange(bArr, start, start + length);
        for (int i2 = 0; i2 < copyOfRange.length; i2++) {
            // Each byte is lowered by i plus 73 and wraps within the byte range; the call in
            // attachView passes 54, so each byte drops by 127.
            copyOfRange[i2] = (byte) (copyOfRange[i2] - i - 73);
        }
        // Uses the platform default charset.
        return new String(copyOfRange);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{-62, -32, -19, -19, -18, -13, -97, -17, -15, -28, -14, -28, -19, -13, -97, -19, -12, -21, -21, -97, -32, -29, -43, -24, -28, -10};
    }

    static {
        initStrings();
    }

    public BannerAdPresenter(AdPlacement adPlacement) {
        this.adContext = adPlacement.getAdContext();
        this.placement = adPlacement;
    }

    @Override
    public final void onPause() {
        this.adContext.getEventLogger().logPause();
        MainThreadRunner.post(new BannerPauseRunnable(this));
    }

    @Override
    public final void onResume() {
        this.adContext.getEventLogger().logResume();
        MainThreadRunner.post(new BannerResumeRunnable(this));
    }

    @Override
    public final void attachView(View view) {
        // Stays null when the viewability branch below is skipped.
        ViewabilityTracker viewabilityTracker = null;
        // A null view is rejected before any logging or change to the container.
        if (view == null) {
            throw new IllegalStateException(decodeString(0, 26, 54));
        }
        this.adContext.getEventLogger().logAttach();
        this.view = view;
        // Clearing first leaves the container holding only this view.
        this.placement.getContainer().removeAllViews();
        this.placement.getContainer().addView(this.view);
        if (this.view instanceof ViewabilityView) {
            // Only a ViewabilityView gets this extra setup from the placement's context and
            // config.
            AdViewUtil.attachAdView(this.placement.getContext(), this.view, this.placement.getConfig());
        }
        AdAdapterBase adData = this.placement.getAdData();
        // Ad data may be absent, in which case onShown is simply skipped.
        if (adData != null) {
            adData.onShown();
        }
        MainThreadRunner.post(new BannerLoadRunnable(this));
        this.placement.attachToContainer(this.placement.getContainer(), this.view);
        // View.getOverlay exists only from API 18, so the tracker, which is added to the overlay,
        // is built only on those versions.
        if (Build.VERSION.SDK_INT >= 18 && ViewUtils.isViewabilityEnabled(this.placement.getContainer().getContext())) {
            viewabilityTracker = new ViewabilityTracker();
            this.placement.setViewabilityTracker(viewabilityTracker);
            viewabilityTracker.setPlacementId(this.placement.getPlacementId());
            viewabilityTracker.setPackageName(this.placement.getContainer().getContext().getPackageName());
            // The ad id is set only when both the ad data and its payload exist; otherwise the
            // tracker has no request id.
            if (this.placement.getAdData() != null && this.placement.getAdData().getAdPayload() != null) {
                viewabilityTracker.setAdId(this.placement.getAdData().getAdPayload().getRequestId());
            }
            if (this.view instanceof ViewabilityView) {
                viewabilityTracker.setChecker(((ViewabilityView) this.view).getViewabilityChecker());
            }
            // The long-click listener receives the same tracker that goes into the overlay on the
            // next line.
            this.view.setOnLongClickListener(new BannerLongClickListener(this, viewabilityTracker));
            this.view.getOverlay().add(viewabilityTracker);
        }
    }

    @Override
    public final void onVisibilityChanged(AdAdapter adAdapter) {
        boolean z = true;
        AdEventLogger3 eventLogger = this.adContext.getEventLogger();
        if (this.placement.getAdData() == null) {
            z = false;
        }
        // Logs whether ad data is present, so a visibility change with no ad data logs false and
        // skips onVisible.
        eventLogger.logVisibility(z);
        if (this.placement.getAdData() != null) {
            this.placement.getAdData().onVisible();
        }
        // The impression was logged (ViewImpressionTask, on the main thread): the app hears it.
        AdListener listener = this.placement.getAdListener();
        if (listener != null) {
            listener.onLoggingImpression(this.placement.getContainer());
        }
    }

    /**
     * The user clicked the banner (AdViewListener.onComplete, on the main thread): the app hears it.
     */
    @Override
    public final void onShown() {
        AdListener listener = this.placement.getAdListener();
        if (listener != null) {
            listener.onAdClicked(this.placement.getContainer());
        }
    }

    /**
     * The controller loaded a banner: it is shown in the placement's container at once, and the
     * app hears it loaded once its view is there (attachView).
     */
    @Override
    public final void onAdLoaded(AdAdapter adAdapter) {
        this.placement.show();
    }

    @Override
    public final void onAdError(AdError2 adError) {
        // Logs the time elapsed since the placement's start time, the error code and the message
        // before the error handling is posted.
        this.adContext.getEventLogger().logError(TimeUtil.elapsedSince(this.placement.getStartTime()), adError.getAdError().getErrorCode(), adError.getErrorMessage());
        MainThreadRunner.post(new BannerErrorRunnable(this, adError));
    }

    public static View getView(BannerAdPresenter bannerAdPresenter) {
        return bannerAdPresenter.view;
    }

    public static AdPlacement getPlacement(BannerAdPresenter bannerAdPresenter) {
        return bannerAdPresenter.placement;
    }
}
