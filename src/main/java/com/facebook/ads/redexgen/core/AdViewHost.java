package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.facebook.ads.redexgen.X.AdToolbarView;

/**
 * Base of the full-screen ad layouts, a RelativeLayout: the ad's context and content, its toolbar (progress ring,
 * countdown message, close action), what the layout knows of its ad for the event log, and the
 * event sink that log goes to.
 */
public abstract class AdViewHost extends RelativeLayout {
    public final AdContext adContext;
    /**
     * The ad's content: its entry's countdown and unskippable seconds, its toolbar texts.
     */
    public final AdContent A09;
    public final AdInfo adInfo;
    public final AdConfig3 eventSender;
    @Nullable
    public AdToolbarView toolbar;
    private final EventStatistics statistics = new EventStatistics();

    public AdViewHost(AdContext adContext, AdContent content, AdInfo adInfo, AdConfig3 eventSender) {
        super(adContext);
        this.adContext = adContext;
        this.A09 = content;
        this.adInfo = adInfo;
        this.eventSender = eventSender;
    }

    public final EventStatistics getStatistics() {
        return this.statistics;
    }
}
