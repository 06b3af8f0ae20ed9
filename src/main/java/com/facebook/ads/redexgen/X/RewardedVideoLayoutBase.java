package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdConfig3;
import com.facebook.ads.redexgen.core.AdContent;
import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AdData;
import com.facebook.ads.redexgen.core.AdViewHost;
import com.facebook.ads.redexgen.core.CtaAnimationPlugin;
import com.facebook.ads.redexgen.core.EventBus;
import com.facebook.ads.redexgen.core.VideoController;
import com.facebook.ads.redexgen.core.VideoPlayerController;
import com.facebook.ads.redexgen.core.ViewStyleUtils;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of the rewarded video layouts, itself the view the ad activity shows: the toolbar
 * container at the top, the ad details area at the bottom, the call to action (its click opens
 * the ad's link), and the hooks a layout fills: A0c binds the ad when the activity is created,
 * A0b saves its state, A0d/A0e hear the video's end and progress, A0l the back key, A0n sets up
 * the call to action's animation, A0W runs when the countdown ends.
 */
public abstract class RewardedVideoLayoutBase extends VideoController {
    public static final int A09;
    public static final int A0C;
    public static final int A0D;
    public static final int A0E;
    public static final int A0F;
    public static final int A0G;
    public static final int A0H;
    public final AdDetailsContainer A00;
    public final AdDetailsRow A01;
    public final RewardEndScreen A02;
    public final CtaAnimationPlugin A03;
    public final RewardedToolbarContainer A0I;

    static {
        float density = ViewStyleUtils.density;
        A09 = (int) (72.0f * density);
        A0C = (int) (12.0f * density);
        A0D = (int) (4.0f * density);
        A0E = (int) (64.0f * density);
        A0F = (int) (16.0f * density);
        A0G = (int) (96.0f * density);
        A0H = (int) (12.0f * density);
    }

    public RewardedVideoLayoutBase(RewardedLayoutParts holder, boolean unused) {
        super(holder.A05(), holder.A06(), holder.A0D(), holder.A0B(), holder.A0C(), holder.A03, holder.A08().A00);
        setEventDelegate(this);
        setBackgroundColor(0xFF000000);
        this.A01 = holder.A0A();
        this.A02 = new RewardEndScreen(holder.A05(), holder.A06(), holder.A0B());
        this.A01.A01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                A02.A00();
                if (A01(RewardedVideoLayoutBase.this) != null) {
                    A01(RewardedVideoLayoutBase.this).reportClick();
                }
            }
        });
        this.A03 = new CtaAnimationPlugin(this.A01.A01);
        this.A00 = new AdDetailsContainer(holder.A05());
        RelativeLayout.LayoutParams detailsParams = new RelativeLayout.LayoutParams(-1, -2);
        detailsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(this.A00, detailsParams);
        this.A0I = holder.A08();
        addView(this.A0I, new RelativeLayout.LayoutParams(-1, -2));
    }

    /**
     * The space the toolbar takes at the top.
     */
    public static int A0m(@Nullable RewardedToolbarContainer toolbar) {
        return toolbar == null ? 0 : toolbar.getToolbarHeight();
    }

    public final AdData getAdInfo() {
        return A00(this);
    }

    public final AdDetailsContainer getAdDetailsView() {
        return this.A00;
    }

    public final AdContent getAdDataBundle() {
        return ((AdViewHost) this).A09;
    }

    public final AdContext getAdContextWrapper() {
        return this.adContext;
    }

    public final AdConfig3 getAdEventManager() {
        return this.eventSender;
    }

    public final CtaAnimationPlugin getAnimationPlugin() {
        return this.A03;
    }

    public final View getCtaButton() {
        return this.A01.A01;
    }

    /**
     * The details come in without an animation of their own.
     */
    @Nullable
    public final SlideAnimation getAdDetailsAnimation() {
        return null;
    }

    @Override
    public void onCreate(Intent intent, @Nullable Bundle bundle, @Nullable EventBus eventBus) {
        super.onCreate(intent, bundle, eventBus);
        A0c(getAdInfo(), intent.getStringExtra(VideoPlayerController.decodeString(8, 8, 119)), 1.0d, bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        A0b(bundle);
    }

    /**
     * Binds the ad's entry: the video plays at the given volume.
     */
    public void A0c(AdData adData, String videoUrl, double volume, @Nullable Bundle bundle) {
        getMediaView(this).setVolume((float) volume);
        // The layout's views are in: the toolbar goes over them.
        this.A0I.bringToFront();
    }

    public abstract void A0b(Bundle bundle);

    /**
     * Whether the layout leads to an end screen after the video.
     */
    public boolean A0k() {
        return false;
    }

    /**
     * The back key: true when the layout used it (the activity then stays).
     */
    public boolean A0l(boolean backPressed) {
        return false;
    }

    public void A0n() {
    }
}
