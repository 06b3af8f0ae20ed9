package com.facebook.ads.redexgen.core;

/**
 * A watched-time goal: the video has played for the given seconds while at least the given share
 * of its view was on screen and, unless the minimum volume is negative, at least that loud. A
 * continuous rule starts counting again whenever the condition fails or tracking pauses. The rule
 * is reached once.
 */
public abstract class ProgressRule {
    private final double minVisibleShare;
    private final double minVolume;
    private final double seconds;
    private final boolean continuous;
    private double countedSeconds;
    private boolean reached;

    public ProgressRule(double minVisibleShare, double minVolume, double seconds, boolean continuous) {
        this.minVisibleShare = minVisibleShare;
        this.minVolume = minVolume;
        this.seconds = seconds;
        this.continuous = continuous;
    }

    /**
     * Counts a progress update; calls onReached the first time the goal is met.
     */
    public final void update(double playedSeconds, double visibleShare, double volume) {
        if (this.reached) {
            return;
        }
        boolean met = visibleShare >= this.minVisibleShare && (this.minVolume < 0.0d || volume >= this.minVolume);
        if (met) {
            this.countedSeconds += playedSeconds;
        } else if (this.continuous) {
            this.countedSeconds = 0.0d;
        }
        if (this.countedSeconds >= this.seconds) {
            this.reached = true;
            onReached();
        }
    }

    public final void pause() {
        if (this.continuous) {
            this.countedSeconds = 0.0d;
        }
    }

    public final boolean isReached() {
        return this.reached;
    }

    public final void setReached(boolean reached) {
        this.reached = reached;
    }

    protected abstract void onReached();
}
