/*
 * Builds and runs a rewarded video screen: a zero-size centered spacer anchors side-by-side
 * placement, the video carries an icon thumbnail, a details row sits at the bottom, and a reward
 * overlay waits in frame A08. A0c restores three saved flags, sliding the toolbar in on a fresh
 * start or reopening the end screen (A0A) or overlay (A0B) on a restore. The back key (A0l) pauses
 * into the overlay or skips the video, A8R resumes playback and A8S leaves through A0C. Video
 * completion (A0d) switches to the end screen, after which flag A0C changes how back keys, the
 * close button and rotations are handled. Static accessors let helper classes reach private
 * fields.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ViewUtils;
import com.facebook.ads.redexgen.core.ActivityHost;
import com.facebook.ads.redexgen.core.AdCompleteEvent;
import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AdData;
import com.facebook.ads.redexgen.core.AdProgressEvent;
import com.facebook.ads.redexgen.core.AdVideoView;
import com.facebook.ads.redexgen.core.EventDispatcher;
import com.facebook.ads.redexgen.core.EventSource2;
import com.facebook.ads.redexgen.core.VideoCommand;
import com.facebook.ads.redexgen.core.ViewStyleUtils;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.RewardData;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RewardedVideoLayout extends RewardedVideoLayoutBase implements RewardOverlayListener {
    /**
     * Encoded string table filled once by A0E from the static block, so it is ready before any A06
     * call reads a slice of it.
     */
    public static byte[] A0D;
    public final AdDetailsRow A0B;
    public AdContext A03;
    @Nullable
    public View A00;
    /**
     * End screen that A0A asks for a placement and a view once the video is done.
     */
    public RewardEndScreen A05;
    /**
     * True while the reward overlay is showing; saved by A0b and replayed by A0c, cleared again by
     * A8R.
     */
    public boolean A07 = false;
    public final ActivityHost A09;
    /**
     * Set only in A1C mode, where the thumbnail is a direct child of this layout and must be
     * hidden once the end screen appears.
     */
    @Nullable
    public ImageView A02;
    @Nullable
    public RewardedToolbarContainer A04;
    /**
     * Zero-size spacer centered in the layout; landscape placements use its id with rule 0
     * (LEFT_OF), which keeps the video and end screen in the left half.
     */
    public View A01;
    @Nullable
    public SlideAnimation A06;
    public final AdVideoView A0A;
    /**
     * Set once the end screen is shown; after that the back key is no longer used and rotations
     * reposition the end screen instead of the video.
     */
    public final AtomicBoolean A0C = new AtomicBoolean(false);
    /**
     * Holds the reward overlay; A0B attaches it full size when the overlay is not shown in the
     * toolbar.
     */
    public final FrameLayout A08;

    static {
        A0E();
    }

    /**
     * Order matters: the spacer must be added before A02 and A04 refer to its id, and A04 must
     * hold the toolbar before A09 builds the slide from its height.
     */
    public RewardedVideoLayout(final RewardedLayoutParts holder) {
        super(holder, false);
        this.A03 = holder.A05();
        this.A04 = holder.A08();
        this.A01 = new View(this.A03);
        ViewStyleUtils.assignViewId(this.A01);
        final RelativeLayout.LayoutParams spacerViewLayoutParams = new RelativeLayout.LayoutParams(0, 0);
        spacerViewLayoutParams.addRule(13);
        addView(this.A01, spacerViewLayoutParams);
        // Builds a slide of the toolbar from minus its height to 0 with 400 passed as the first
        // number; at density 2 the start offset is -100 pixels.
        this.A09();
        this.A09 = holder.A09();
        CachedImageBinder.A00(holder.A05(), this, this.getAdInfo().A0D().A06());
        this.A0A = this.A02(holder);
        // Added before the video, the details view is raised again so the video does not cover it.
        this.getAdDetailsView().bringToFront();
        this.A0B = this.A04(holder);
        // Runs after A0A is assigned, because the overridden A0n hands this video to the animation
        // plugin.
        this.A0n();
        this.A05 = new RewardEndScreen(this.A03, holder.A06(), this.getAdDataBundle());
        this.A08 = new FrameLayout(this.getContext());
        // The overlay is only pre-built when ViewUtils.A1H is false. Otherwise A0B hands the overlay off
        // to A04 instead.
        if (!ViewUtils.A1H(this.A03)) {
            this.A07();
        }
    }

    public static FrameLayout A00(RewardedVideoLayout layout) {
        return layout.A08;
    }

    public static RewardedToolbarContainer A01(RewardedVideoLayout layout) {
        return layout.A04;
    }

    /**
     * The thumbnail is an A0E square with A0D padding, pinned top-right (rules 11 and 10) below
     * the toolbar; at density 2 that is 128 pixels square, 8 of padding, a top margin of 100 and a
     * right margin of 24. In A1C mode video and thumbnail are siblings in this layout and the
     * video is centered in portrait or placed left of the spacer in landscape; otherwise the
     * thumbnail lives inside the video view.
     */
    private AdVideoView A02(final RewardedLayoutParts holder) {
        final AdVideoView adVideoView = (AdVideoView) holder.A02();
        final int topMargin = A0m(holder.A08());
        final ImageView thumbnailView = (ImageView) holder.A03();
        assert thumbnailView != null;
        thumbnailView.setPadding(RewardedVideoLayoutBase.A0D, RewardedVideoLayoutBase.A0D, RewardedVideoLayoutBase.A0D, RewardedVideoLayoutBase.A0D);
        final RelativeLayout.LayoutParams thumbnailParams = new RelativeLayout.LayoutParams(RewardedVideoLayoutBase.A0E, RewardedVideoLayoutBase.A0E);
        thumbnailParams.setMargins(0, topMargin, RewardedVideoLayoutBase.A0C, 0);
        thumbnailParams.addRule(11);
        thumbnailParams.addRule(10);
        if (ViewUtils.A1C(this.A03)) {
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            final AdDetailsContainer adDetailsView = this.getAdDetailsView();
            adDetailsView.setLayoutParams(adDetailsView.A0C(this.A01));
            if (this.getResources().getConfiguration().orientation == 1) {
                layoutParams.addRule(13);
            } else {
                layoutParams.addRule(0, this.A01.getId());
                layoutParams.setMargins(0, 0, 0, 0);
            }
            this.A02 = thumbnailView;
            this.addView(adVideoView, layoutParams);
            this.addView(thumbnailView, thumbnailParams);
        } else {
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams.addRule(13);
            this.addView(adVideoView, layoutParams);
            adVideoView.addView(thumbnailView, thumbnailParams);
        }
        return adVideoView;
    }

    public static AdVideoView A03(RewardedVideoLayout layout) {
        return layout.A0A;
    }

    private AdDetailsRow A04(final RewardedLayoutParts holder) {
        final AdDetailsRow detailsLayout = holder.A0A();
        assert detailsLayout != null;
        // In A1C mode the details are placed by orientation. Otherwise they span the bottom edge
        // at fixed height RewardedVideoLayoutBase.A0G.
        detailsLayout.A0A(-1, RewardedVideoLayoutBase.A09);
        if (ViewUtils.A1C(this.A03)) {
            if (this.getResources().getConfiguration().orientation == 1) {
                this.setUpPortraitAdDetails(detailsLayout);
            } else {
                this.setUpLandscapeAdDetails(detailsLayout);
            }
        } else {
            detailsLayout.setPadding(RewardedVideoLayoutBase.A0H, RewardedVideoLayoutBase.A0H, RewardedVideoLayoutBase.A0H, RewardedVideoLayoutBase.A0H);
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, RewardedVideoLayoutBase.A0G);
            layoutParams.addRule(12);
            this.addView(detailsLayout, layoutParams);
        }
        return detailsLayout;
    }

    public static AdDetailsRow A05(RewardedVideoLayout layout) {
        return layout.A0B;
    }

    /**
     * Text comes from the caption when there is no reward data, or from the template filled with
     * the reward's currency and quantity; -1 and -16777216 are opaque white and black as ARGB
     * ints.
     */
    private void A07() {
        final RewardData rewardData = this.getAdDataBundle().getRewardData();
        final String s;
        if (rewardData == null) {
            s = this.getAdDataBundle().getTracking().getCaption();
        } else {
            s = this.getAdDataBundle().getTracking().formatTemplate(rewardData.getCurrency(), rewardData.getQuantity());
        }
        final RewardOverlayView rewardOverlayView = new RewardOverlayView(this.getAdContextWrapper(), -1, -16777216, s, null,
                this.getAdDataBundle().getTracking().getFooter(), this.getAdDataBundle().getTracking().getTitle(),
                ToolbarIconPainter.A00(ToolbarIconType.REWARD_ICON));
        // The overlay's two buttons report back to this layout through the keep-watching and leave
        // listeners.
        rewardOverlayView.A02.setOnClickListener(new KeepWatchingClickListener(this));
        rewardOverlayView.A01.setOnClickListener(new LeaveVideoClickListener(this));
        this.A08.addView(rewardOverlayView, new RelativeLayout.LayoutParams(-1, -1));
    }

    /**
     * Runs only when an animation plugin exists: it calls the plugin's A0E and then passes the
     * plugin to the video's A0a.
     */
    private void A08() {
        if (this.getAnimationPlugin() != null) {
            this.getAnimationPlugin().A0E();
            this.A0A.A0a(this.getAnimationPlugin());
        }
    }

    private void A09() {
        if (this.A04 != null) {
            this.A06 = new SlideAnimation(this.A04, 400, -this.A04.getToolbarHeight(), 0);
        }
    }

    /**
     * The event is dispatched on every call, before the A0M test, so it is sent even when no end
     * screen follows.
     */
    private void A0A() {
        new EventDispatcher(this.getAdDataBundle().getPlacementId(), this.getAdEventManager()).dispatchEvent(EventSource2.A0m, (Map) null);
        if (!this.getAdInfo().A0M()) {
            return;
        }
        this.A0C.set(true);
        ViewStyleUtils.beginDefaultTransition(this);
        ViewStyleUtils.hideView(this.A0A);
        // Detaching the video, row, overlay frame and any earlier end screen view means a second
        // call or a restore does not stack views.
        ViewStyleUtils.removeFromParents(this.A0A, this.A0B, this.A08, this.A00);
        ViewStyleUtils.showView(this.A04);
        // The pair's first value picks the placement and its second is the view to add, kept in
        // A00 so rotations can move it.
        final Pair pair = this.A05.A02(this.getCtaButton());
        this.A00 = (View) pair.second;
        switch ((EndScreenPlacement) pair.first) {
            case A03: {
                this.getAdDetailsView().setVisibility(0);
                final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
                if (ViewUtils.A1C(this.A03)) {
                    if (this.A02 != null) {
                        this.A02.setVisibility(8);
                    }
                    this.getAdDetailsView().setLayoutParams(this.getAdDetailsView().A0B(this.A01));
                    if (this.getResources().getConfiguration().orientation == 1) {
                        // Portrait: below the toolbar by its height, above the details view (rule
                        // 2) with an EndScreenMargins.A09 gap under it.
                        layoutParams2.setMargins(0, A0m(this.A04), 0, EndScreenMargins.A09);
                        layoutParams2.addRule(2, this.getAdDetailsView().getId());
                    } else {
                        layoutParams2.setMargins(0, EndScreenMargins.A09, 0, EndScreenMargins.A09);
                        layoutParams2.addRule(0, this.A01.getId());
                    }
                } else {
                    layoutParams2.setMargins(0, A0m(this.A04), 0, 0);
                    layoutParams2.addRule(2, this.getAdDetailsView().getId());
                }
                this.addView(this.A00, layoutParams2);
                return;
            }
            // A02 hides the details and lets the view fill the layout, inset by RewardedVideoLayoutBase.A0F on every
            // side.
            case A02: {
                ViewStyleUtils.removeFromParent(this.getAdDetailsView());
                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                layoutParams.setMargins(RewardedVideoLayoutBase.A0F, RewardedVideoLayoutBase.A0F, RewardedVideoLayoutBase.A0F, RewardedVideoLayoutBase.A0F);
                this.addView(this.A00, layoutParams);
                return;
            }
            default:
                return;
        }
    }

    /**
     * With A1H and a toolbar the reward message goes into the toolbar; otherwise the toolbar is
     * hidden, the video, row and details go INVISIBLE (4) so they keep their space, and the
     * overlay frame covers the layout. A07 is set in both branches.
     */
    private void A0B() {
        // The video is paused first when it plays.
        if (this.A0A.isPlaying()) {
            this.A0A.pause();
        }
        if (ViewUtils.A1H(this.A03) && this.A04 != null) {
            this.A04.A05(this);
        } else {
            if (this.A04 != null) {
                ViewStyleUtils.hideView(this.A04);
            }
            ViewStyleUtils.setVisibility(this.A0A, 4);
            ViewStyleUtils.setVisibility(this.A0B, 4);
            ViewStyleUtils.setVisibility(this.getAdDetailsView(), 4);
            this.addView(this.A08, new RelativeLayout.LayoutParams(-1, -1));
        }
        this.A07 = true;
    }

    /**
     * With A0M the video is skipped with reason A05; otherwise the activity host is asked to
     * perform a stored action.
     */
    private void A0C() {
        if (this.getAdInfo().A0M()) {
            this.A0A.A0W(VideoSkipReason.A05);
        } else {
            this.A09.performAction(A06(73, 45, 10));
        }
    }

    /**
     * Slides the toolbar in on a fresh start; each animation is skipped when absent.
     */
    private void A0D() {
        if (this.A06 != null) {
            this.A06.A3G(true, false);
        }
        if (this.getAdDetailsAnimation() != null) {
            this.getAdDetailsAnimation().A3G(true, false);
        }
    }

    /**
     * Static bridges let helper classes run A0C and set A07 on a layout; A0G returns the value it
     * stored.
     */
    public static void A0F(RewardedVideoLayout layout) {
        layout.A0C();
    }

    public static boolean A0G(RewardedVideoLayout layout, boolean value) {
        layout.A07 = value;
        return value;
    }

    /**
     * After the toolbar reference is dropped, A0m gives 0 for it and A0B shows the overlay frame
     * instead of a toolbar message.
     */
    @Override
    public final void A0W() {
        super.A0W();
        this.A08();
        this.A04 = null;
    }

    @Override
    public final void A0b(final Bundle bundle) {
        // The first key always stores true, which marks the bundle as saved state; the other two
        // keep the end screen and overlay flags.
        bundle.putBoolean(A06(0, 31, 47), true);
        bundle.putBoolean(A06(31, 18, 54), this.A0C.get());
        bundle.putBoolean(A06(49, 24, 9), this.A07);
    }

    @Override
    public final void A0c(final AdData adData, final String s, final double n, @Nullable Bundle bundle) {
        super.A0c(adData, s, n, bundle);
        // A null bundle is read as empty, so a first launch runs only the slide-in, while a
        // restored bundle with the end screen flag set skips it and rebuilds the end screen.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (!bundle.getBoolean(A06(0, 31, 47), false)) {
            this.A0D();
        }
        if (bundle.getBoolean(A06(31, 18, 54), false)) {
            this.A0A();
        }
        if (bundle.getBoolean(A06(49, 24, 9), false)) {
            this.A0B();
        }
    }

    @Override
    public final void A0d(final AdCompleteEvent event) {
        super.A0d(event);
        this.A0A();
    }

    @Override
    public final void A0e(final AdProgressEvent progressEvent) {
        super.A0e(progressEvent);
        // Remaining time is the duration minus the position; with a duration of 30000 and a
        // position of 27500, 2500 is under 3000, so the plugin's A0F runs when its A0J holds.
        final int progress = progressEvent.getPositionMs();
        final int remaining = this.A0A.getDuration() - progress;
        if (this.getAnimationPlugin() != null && remaining < 3000 && this.getAnimationPlugin().A0J()) {
            this.getAnimationPlugin().A0F();
        }
    }

    @Override
    public final boolean A0k() {
        return true;
    }

    /**
     * First back press during playback shows the overlay and keeps the activity; with the overlay
     * already up, or without the back flag, an A0M ad is skipped with reason A06; after the end
     * screen nothing is used and false lets the activity act.
     */
    @Override
    public final boolean A0l(final boolean b) {
        if (b && !this.A07 && !this.A0C.get()) {
            this.A0B();
            return true;
        }
        if (this.getAdInfo().A0M() && !this.A0C.get()) {
            this.A0A.A0W(VideoSkipReason.A06);
            return true;
        }
        return false;
    }

    @Override
    public final void A0n() {
        // The base setup runs first, then the plugin is given this layout's video.
        super.A0n();
        if (this.getAnimationPlugin() != null) {
            this.getAnimationPlugin().A7W(this.A0A);
        }
    }

    public final boolean A0o() {
        return this.getAdInfo().A0M();
    }

    @Override
    public final void A8R() {
        // A07 is cleared before playback restarts so a state save in between does not bring the
        // overlay back.
        this.A07 = false;
        this.A0A.start(VideoCommand.PLAY);
    }

    @Override
    public final void A8S() {
        this.A0C();
    }

    @Override
    @AdToolbarBase.ToolbarActionMode
    public int getCloseButtonStyle() {
        // Style 1 applies only while A0M holds and the end screen is not yet shown.
        if (this.A0o() && !this.A0C.get()) {
            return 1;
        }
        return super.getCloseButtonStyle();
    }

    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only A1C mode depends on orientation, so other modes keep their layout; orientation 1 is
        // portrait.
        if (!ViewUtils.A1C(this.A03)) {
            return;
        }
        final boolean portrait = configuration.orientation == 1;
        if (!this.A0C.get()) {
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            if (portrait) {
                this.setUpPortraitAdDetails(this.A0B);
                layoutParams.addRule(13);
            } else {
                this.setUpLandscapeAdDetails(this.A0B);
                layoutParams.addRule(0, this.A01.getId());
                layoutParams.setMargins(0, 0, 0, 0);
            }
            this.A0A.setLayoutParams(layoutParams);
        } else if (this.A00 != null) {
            if (this.A02 != null) {
                this.A02.setVisibility(8);
            }
            this.getAdDetailsView().setVisibility(0);
            final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
            final AdDetailsContainer adDetailsView = this.getAdDetailsView();
            adDetailsView.setLayoutParams(this.getAdDetailsView().A0B(this.A01));
            if (portrait) {
                layoutParams2.setMargins(0, A0m(this.A04), 0, EndScreenMargins.A09);
                layoutParams2.addRule(2, this.getAdDetailsView().getId());
            } else {
                layoutParams2.setMargins(0, EndScreenMargins.A09, 0, EndScreenMargins.A09);
                layoutParams2.addRule(0, this.A01.getId());
            }
            this.A00.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Detaches the row from the details container and this layout, then adds it across the
     * layout's bottom at height AdDetailsRowHeights.A0B.
     */
    private void setUpLandscapeAdDetails(final AdDetailsRow detailsLayout) {
        this.getAdDetailsView().removeAllViews();
        this.removeView(detailsLayout);
        this.getAdDetailsView().setLayoutParams(this.getAdDetailsView().A0C(this.A01));
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, AdDetailsRowHeights.A0B);
        layoutParams.addRule(12);
        this.addView(detailsLayout, layoutParams);
    }

    /**
     * The row goes inside the details container instead, at height AdDetailsRowHeights.A0C with an
     * EndScreenMargins.A09 gap below it.
     */
    private void setUpPortraitAdDetails(final AdDetailsRow detailsLayout) {
        this.getAdDetailsView().removeAllViews();
        this.removeView(detailsLayout);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, AdDetailsRowHeights.A0C);
        layoutParams.setMargins(0, 0, 0, EndScreenMargins.A09);
        this.getAdDetailsView().addView(detailsLayout, layoutParams);
        this.getAdDetailsView().setLayoutParams(this.getAdDetailsView().A0C(this.A01));
    }

    // Decodes one entry of the encoded string table.
    public static String A06(int start, int length, int key) {
        // Copies length bytes from start, subtracts the key and 85 from each with byte wraparound,
        // then builds a String with the platform's default charset.
        byte[] bytes = Arrays.copyOfRange(A0D, start, start + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) (bytes[index] - key - 85);
        }
        return new String(bytes);
    }

    /**
     * Called from the static initializer, so it runs once when the class loads.
     */
    public static void A0E() {
        A0D = new byte[]{-52, -59, -38, -55, -29, -41, -40, -59, -42, -40, -51, -46, -53, -29, -59, -46, -51, -47, -59,
                -40, -51, -45, -46, -41, -29, -44, -48, -59, -35, -55, -56, -30, -52, -34, -22, -48, -39, -49, -22, -50,
                -52, -35, -49, -22, -34, -45, -38, -30, -39, -86, -83, -79, -93, -67, -80, -93, -75, -97, -80, -94, -67,
                -79, -95, -80, -93, -93, -84, -67, -79, -90, -83, -75, -84, -62, -50, -52, -115, -59, -64, -62, -60,
                -63, -50, -50, -54, -115, -64, -61, -46, -115, -56, -51, -45, -60, -47, -46, -45, -56, -45, -56, -64,
                -53, -115, -59, -56, -51, -56, -46, -57, -66, -64, -62, -45, -56, -43, -56, -45, -40};
    }
}
