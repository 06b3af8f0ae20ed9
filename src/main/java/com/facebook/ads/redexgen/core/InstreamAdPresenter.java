/*
 * Turns instream video ad events into runnables posted to MainThreadRunner and builds the ad's
 * view hierarchy. The presenter keeps only the holder; all ad state, including the view,
 * container, ad data and tracker, is read and written through InstreamAdHolder's static accessors.
 * attachView needs a non-null view: it clears the container, adds the ad view full-size, then adds
 * a background view from ImageViewFactory. On API 18 and later, with viewability enabled, it also
 * installs a ViewabilityTracker as an overlay together with a long-click listener.
 */
package com.facebook.ads.redexgen.core;

import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.InstreamVideoAdView;

import java.util.Arrays;

public final class InstreamAdPresenter extends AdEventListenerBase {
    public static byte[] encodedStrings;
    public final InstreamAdHolder holder;

    // Decodes a string from the encoded byte table.
    public static String decodeString(int start, int length, int i) {
        byte[] bArr = encodedStrings;
        byte[] copyOfRange = Arrays.copyOfRange(bArr, start, start + length);
        for (int i2 = 0; i2 < copyOfRange.length; i2++) {
            // Each byte is lowered by i plus 31 and wraps within the byte range; the call in
            // attachView passes 76, so each byte drops by 107.
            copyOfRange[i2] = (byte) (copyOfRange[i2] - i - 31);
        }
        return new String(copyOfRange);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{-82, -52, -39, -39, -38, -33, -117, -37, -35, -48, -34, -48, -39, -33, -117, -39, -32, -41, -41, -117, -31, -44, -48, -30};
    }

    static {
        initStrings();
    }

    public InstreamAdPresenter(InstreamAdHolder instreamAdHolder) {
        this.holder = instreamAdHolder;
    }

    /**
     * The factory may return null, and then nothing is added; the two -1 values are MATCH_PARENT
     * for width and height.
     */
    private void addAdView(InstreamVideoAdView instreamVideoAdView) {
        AdViewContainer createBackgroundView = ImageViewFactory.createBackgroundView(InstreamAdHolder.getContext(this.holder), InstreamAdHolder.getPlacementId(this.holder));
        if (createBackgroundView != null) {
            instreamVideoAdView.addView(createBackgroundView, new RelativeLayout.LayoutParams(-1, -1));
        }
    }

    @Override
    public final void onAdLoaded(AdAdapter ad) {
        // Loading, pause and resume handling is deferred to the main thread through posted
        // runnables, not run on the caller's thread.
        MainThreadRunner.post(new InstreamLoadRunnable(this));
    }

    @Override
    public final void onPause() {
        MainThreadRunner.post(new InstreamPauseRunnable(this));
    }

    @Override
    public final void onResume() {
        MainThreadRunner.post(new InstreamResumeRunnable(this));
    }

    @Override
    public final void attachView(View view) {
        if (view == null) {
            // A null view is rejected before the holder or container is touched.
            throw new IllegalStateException(decodeString(0, 24, 76));
        }
        InstreamAdHolder.setView(this.holder, view);
        // Clearing first removes anything added by an earlier attachView before the ad view is
        // added again.
        InstreamAdHolder.getContainer(this.holder).removeAllViews();
        InstreamAdHolder.getAdView(this.holder).setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        InstreamAdHolder.getContainer(this.holder).addView(InstreamAdHolder.getAdView(this.holder));
        // Called after the ad view is added, so the background comes later in the container's
        // child order.
        addAdView(InstreamAdHolder.getContainer(this.holder));
        // View.getOverlay exists only from API 18, so the tracker is built only on those versions.
        if (Build.VERSION.SDK_INT >= 18 && ViewUtils.isViewabilityEnabled(InstreamAdHolder.getContext(this.holder))) {
            // The new tracker is stored in the holder first, because the following lines read it
            // back from there.
            InstreamAdHolder.setViewabilityTracker(this.holder, new ViewabilityTracker());
            InstreamAdHolder.getViewabilityTracker(this.holder).setPlacementId(InstreamAdHolder.getPlacementId(this.holder));
            InstreamAdHolder.getViewabilityTracker(this.holder).setPackageName(InstreamAdHolder.getContext(this.holder).getPackageName());
            // The ad id is set only when both the ad data and its payload exist.
            if (InstreamAdHolder.getAdData(this.holder) != null && InstreamAdHolder.getAdData(this.holder).getAdPayload() != null) {
                InstreamAdHolder.getViewabilityTracker(this.holder).setAdId(InstreamAdHolder.getAdData(this.holder).getAdPayload().getRequestId());
            }
            InstreamAdHolder.getAdView(this.holder).getOverlay().add(InstreamAdHolder.getViewabilityTracker(this.holder));
            InstreamAdHolder.getAdView(this.holder).setOnLongClickListener(new InstreamLongClickListener(this));
        }
    }

    @Override
    public final void onVisibilityChanged(AdAdapter adAdapter) {
        // With no ad data the event is ignored; otherwise the flag is set before the runnable is
        // posted, so it is already set when that runnable runs.
        if (InstreamAdHolder.getAdData(this.holder) != null) {
            InstreamAdHolder.setVisibleRequested(this.holder, true);
            MainThreadRunner.post(new InstreamVisibilityRunnable(this));
        }
    }

    @Override
    public final void onAdError(AdError2 adError) {
        MainThreadRunner.post(new InstreamErrorRunnable(this, adError));
    }
}
