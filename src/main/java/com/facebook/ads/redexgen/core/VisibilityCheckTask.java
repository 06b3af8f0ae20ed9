package com.facebook.ads.redexgen.core;

import android.view.View;

import java.util.Map;

/**
 * One poll of an ImpressionTracker: checks the view, counts the status in the tracker's extras and
 * keeps polling at the tracker's interval. Once the view has stayed viewable for the tracker's
 * minimum duration the callback runs; outside debug mode that ends the tracking, so the callback
 * runs once per start.
 */
public final class VisibilityCheckTask extends SafeRunnable2 {
    private final ImpressionTracker tracker;
    private final AdContext adContext;

    public VisibilityCheckTask(ImpressionTracker tracker, AdContext adContext) {
        this.tracker = tracker;
        this.adContext = adContext;
    }

    @Override
    public void doWork() {
        if (ImpressionTracker.getStopped(this.tracker) || ImpressionTracker.getVisibilityCheck(this.tracker) != this) {
            return;
        }
        View view = ImpressionTracker.getView(this.tracker);
        AdCallback callback = (AdCallback) ImpressionTracker.getCallbackRef(this.tracker).get();
        if (view == null || callback == null) {
            this.tracker.stop();
            return;
        }
        ViewabilityResult result = ImpressionTracker.checkVisibility(view, ImpressionTracker.getMinPercent(this.tracker), this.adContext);
        ImpressionTracker.setViewabilityResult(this.tracker, result);
        countStatus(result);
        int interval = ImpressionTracker.getPollInterval(this.tracker);
        if (result.getStatusOrdinal() == ViewabilityStatus.VIEWABLE.ordinal()) {
            // The first viewable poll of a run starts its clock; the duration is counted in polls.
            if (ImpressionTracker.getPollCount(this.tracker) == 0) {
                ImpressionTracker.setStartTimeMillis(this.tracker, System.currentTimeMillis());
            }
            int earlierViewablePolls = ImpressionTracker.incrementPollCount(this.tracker);
            if ((long) earlierViewablePolls * interval >= ImpressionTracker.getMinDuration(this.tracker)) {
                boolean debugMode = ImpressionTracker.isDebugMode(this.tracker);
                if (!debugMode) {
                    this.tracker.stop();
                }
                callback.execute();
                if (!debugMode) {
                    return;
                }
            }
        } else {
            // Viewability must be continuous: any other status starts the count again.
            ImpressionTracker.setPollCount(this.tracker, 0);
        }
        if (!ImpressionTracker.getStopped(this.tracker)) {
            ImpressionTracker.getHandler(this.tracker).postDelayed(this, interval);
        }
    }

    @SuppressWarnings("unchecked")
    private void countStatus(ViewabilityResult result) {
        Map<String, Integer> extras = (Map<String, Integer>) ImpressionTracker.getExtras(this.tracker);
        String key = ViewabilityStatus.values()[result.getStatusOrdinal()].name();
        Integer count = extras.get(key);
        extras.put(key, count == null ? 1 : count + 1);
    }
}
