/*
 * Feeds each interval of played time to two counters and to the rule list. addProgress measures
 * the view's visible share once, counts the seconds as on screen in the main metrics and as on
 * screen with sound in the alt metrics, then passes them to every rule. pauseTracking pauses only
 * the rules, and resetTracking clears only the two counters. getSaveInstanceState writes both
 * counters and each rule's reached flag into a Bundle, which the four-argument constructor reads
 * back.
 */
package com.facebook.ads.redexgen.core;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import java.util.List;

/**
 * Accounts a video view's played time: how much of it was on screen (and with sound), and which
 * watched-time rules it reached.
 */
public final class VideoProgressTracker implements SaveStateProvider<Bundle> {
    private static final String METRICS_KEY = "metrics";
    private static final String ALT_METRICS_KEY = "alt_metrics";
    private static final String REACHED_KEY = "reached";

    private final View view;
    private final List<ProgressRule> rules;
    private final PlaybackStats stats = new PlaybackStats();

    public VideoProgressTracker(View view, List<ProgressRule> rules, AdContext context) {
        this(view, rules, null, context);
    }

    /**
     * Reached flags are restored by index, so the rules must be in the same order as when saved.
     * Extra flags or extra rules are skipped, leaving those rules as they are.
     */
    public VideoProgressTracker(View view, List<ProgressRule> rules, Bundle savedState, AdContext context) {
        this.view = view;
        this.rules = rules;
        if (savedState != null) {
            this.stats.getMetrics().restore(savedState.getBundle(METRICS_KEY));
            this.stats.getAltMetrics().restore(savedState.getBundle(ALT_METRICS_KEY));
            boolean[] reached = savedState.getBooleanArray(REACHED_KEY);
            for (int i = 0; reached != null && i < reached.length && i < rules.size(); i++) {
                rules.get(i).setReached(reached[i]);
            }
        }
    }

    public final PlaybackStats getStats() {
        return this.stats;
    }

    /**
     * Counts seconds of playback at the given effective volume against the view's share on screen
     * now.
     */
    public final void addProgress(float seconds, float volume) {
        // Example: a 100x100 view with a 100x50 visible rect gives 0.5, which counts as on screen;
        // any share above zero does.
        double visibleShare = visibleShare();
        boolean onScreen = visibleShare > 0.0d;
        this.stats.getMetrics().add(seconds, onScreen);
        this.stats.getAltMetrics().add(seconds, onScreen && volume > 0.0f);
        for (ProgressRule rule : this.rules) {
            rule.update(seconds, visibleShare, volume);
        }
    }

    public final void pauseTracking() {
        for (ProgressRule rule : this.rules) {
            rule.pause();
        }
    }

    public final void resetTracking() {
        // Rules and their reached flags are left untouched.
        this.stats.getMetrics().reset();
        this.stats.getAltMetrics().reset();
    }

    @Override
    public final Bundle getSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putBundle(METRICS_KEY, this.stats.getMetrics().toBundle());
        bundle.putBundle(ALT_METRICS_KEY, this.stats.getAltMetrics().toBundle());
        boolean[] reached = new boolean[this.rules.size()];
        for (int i = 0; i < reached.length; i++) {
            reached[i] = this.rules.get(i).isReached();
        }
        bundle.putBooleanArray(REACHED_KEY, reached);
        return bundle;
    }

    // The share of the view's area that is on screen, 0 when it is not shown or has no size.
    private double visibleShare() {
        // A view with zero size or one that is not shown returns 0 before any rect is measured,
        // which also avoids dividing by zero.
        int area = this.view.getWidth() * this.view.getHeight();
        if (area <= 0 || !this.view.isShown()) {
            return 0.0d;
        }
        Rect rect = new Rect();
        if (!this.view.getGlobalVisibleRect(rect)) {
            return 0.0d;
        }
        // Casting one factor to double keeps the visible-area product from overflowing int.
        return (rect.width() * (double) rect.height()) / area;
    }
}
