/*
 * Shows an attached video's playback position as a horizontal bar that grows from the start edge.
 * attach subscribes four listeners to the video's event bus. The static helpers let other classes
 * drive updateProgress, cancelAnimation and resetProgress. The bar's maximum is 10000, so each
 * update maps position over duration onto 0 to 10000 and animates toward the new value. The shared
 * field lastProgress only moves forward, so the bar never animates backward except through
 * resetProgress.
 */
package com.facebook.ads.redexgen.core;

import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Arrays;

public final class ProgressBarView extends RelativeLayout implements VideoViewPlugin {

    public static byte[] encodedStrings;

    public static void initEncodedBytes() {
        encodedStrings = new byte[]{
                78, 76, 81, 89, 76, 91, 77, 77
        };
    }

    public static String decodeString(int xorValue, int n, int xorKey) {
        byte[] orig = Arrays.copyOfRange(encodedStrings, xorValue, xorValue + n);
        int i = 0;
        while (true) {
            if (i < orig.length) {
                orig[i] = (byte) ((orig[i] ^ xorKey) ^ 0x2d);
                i++;
            } else {
                return new String(orig);
            }
        }
    }

    /**
     * The bar height in pixels: six units scaled by ViewStyleUtils.density, read once when the
     * class loads.
     */
    public static final int DEFAULT_HEIGHT;

    @Nullable
    public AdVideoView videoView;
    /**
     * The last value the bar was animated to. -1 means no update has happened since construction
     * or the last reset.
     */
    public int lastProgress = -1;
    public ObjectAnimator progressAnimator;
    public ProgressBar progressBar;
    public EventListener progressListener = new ProgressBarProgressListener(this);
    public EventListener playListener = new ProgressBarPlayListener(this);
    public EventListener pauseListener = new ProgressBarPauseListener(this);
    public EventListener completeListener = new ProgressBarCompleteListener(this);

    static {
        initEncodedBytes();
        float f = ViewStyleUtils.density;
        DEFAULT_HEIGHT = (int) (6.0f * f);
    }

    public ProgressBarView(AdContext context) {
        // Uses the default height, a fixed progress colour and a background colour of 0.
        this(context, DEFAULT_HEIGHT, -12549889, 0);
    }

    public ProgressBarView(AdContext context, int barHeight, int progressColor, int backgroundColor) {
        super(context);
        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        setColors(progressColor, backgroundColor);
        // A maximum of 10000 gives the position-to-progress ratio four decimal digits of
        // resolution.
        this.progressBar.setMax(10000);
        // The -1 width is MATCH_PARENT, so the bar spans the container and its height is
        // barHeight.
        addView(this.progressBar, new RelativeLayout.LayoutParams(-1, barHeight));
    }

    public static AdVideoView getVideoViewOf(ProgressBarView progressBarView) {
        return progressBarView.videoView;
    }

    private void resetProgress() {
        cancelAnimation();
        // A zero-length animation from 0 to 0 snaps the bar back to empty at once. It goes through
        // an animator rather than a direct setter so that it uses the same property path as
        // updateProgress.
        this.progressAnimator = ObjectAnimator.ofInt(this.progressBar, decodeString(0, 8, 19), new int[]{0, 0});
        this.progressAnimator.setDuration(0L);
        this.progressAnimator.setInterpolator(new LinearInterpolator());
        this.progressAnimator.start();
        // Resetting to -1 lets the next updateProgress animate forward from the start.
        this.lastProgress = -1;
    }

    private void cancelAnimation() {
        ObjectAnimator objectAnimator = this.progressAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
            // Clearing the target and the field drops the animator's reference to the bar, so a
            // later cancel or reset starts from a clean state.
            this.progressAnimator.setTarget(null);
            this.progressAnimator = null;
            this.progressBar.clearAnimation();
        }
    }

    private void updateProgress() {
        int progress;
        AdVideoView adVideoView = this.videoView;
        if (adVideoView != null) {
            // Any animation still running is stopped first, so each update starts from
            // lastProgress rather than from a half-finished value.
            cancelAnimation();
            int currentPositionInMillis = adVideoView.getCurrentPositionInMillis();
            int duration = adVideoView.getDuration();
            if (duration > 0) {
                // The multiply uses long arithmetic because position times 10000 overflows an int
                // after about 214,748 ms. Example: 3000 ms of a 12000 ms video gives
                // 3000*10000/12000 = 2500.
                progress = (int) ((currentPositionInMillis * 10000L) / duration);
            } else {
                progress = 0;
            }
            // Updates that are equal or lower, such as a backward seek, are ignored until
            // resetProgress clears lastProgress.
            if (this.lastProgress < progress) {
                // Once the position reaches the duration no animation starts and lastProgress
                // stays put.
                if (duration > currentPositionInMillis) {
                    this.progressAnimator = ObjectAnimator.ofInt(this.progressBar, decodeString(0, 8, 19), new int[]{this.lastProgress, progress});
                    // Each step lasts at most 250 ms and never outlasts the remaining playback.
                    // Example: 100 ms remaining gives a 100 ms animation.
                    this.progressAnimator.setDuration(Math.min(250, duration - currentPositionInMillis));
                    this.progressAnimator.setInterpolator(new LinearInterpolator());
                    this.progressAnimator.start();
                    this.lastProgress = progress;
                }
            }
        }
    }

    public static void updateProgressOf(ProgressBarView progressBarView) {
        progressBarView.updateProgress();
    }

    public static void cancelAnimationOf(ProgressBarView progressBarView) {
        progressBarView.cancelAnimation();
    }

    public static void resetProgressOf(ProgressBarView progressBarView) {
        progressBarView.resetProgress();
    }

    /**
     * Cancels any animation and drops the references to the bar and the video. The view is not
     * meant to be updated afterwards.
     */
    public final void destroy() {
        cancelAnimation();
        this.progressBar = null;
        this.videoView = null;
    }

    /**
     * Both lower layers use the background colour. The top layer is a ScaleDrawable with full
     * horizontal scaling from the start edge and no vertical scaling. ProgressBar sets its level
     * from progress over max, so the fill width tracks progress.
     */
    public final void setColors(int mainColor, int backgroundColor) {
        ColorDrawable colorDrawable = new ColorDrawable(backgroundColor);
        ColorDrawable colorDrawable2 = new ColorDrawable(backgroundColor);
        ScaleDrawable scaleDrawable = new ScaleDrawable(
                new ColorDrawable(mainColor),
                Gravity.START,
                1.0f,
                -1);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
                colorDrawable,
                colorDrawable2,
                scaleDrawable
        });
        // ProgressBar finds its layers by these ids, so the indices must stay in this order.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        this.progressBar.setProgressDrawable(layerDrawable);
    }

    @Override
    public final void attach(AdVideoView adVideoView) {
        // The reference is stored before subscribing, so any listener that fires can reach the
        // video.
        this.videoView = adVideoView;
        adVideoView.getEventBus().subscribeAll(
                this.playListener,
                this.pauseListener,
                this.progressListener,
                this.completeListener);
    }

    @Override
    public final void detach(AdVideoView adVideoView) {
        // The same four listener instances are removed. videoView is cleared afterwards, and
        // updateProgress does nothing while it is null.
        adVideoView.getEventBus().unsubscribeAll(
                this.progressListener,
                this.pauseListener,
                this.playListener,
                this.completeListener);
        this.videoView = null;
    }

}
