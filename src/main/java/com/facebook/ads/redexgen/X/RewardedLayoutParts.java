package com.facebook.ads.redexgen.X;

import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.redexgen.core.ActivityHost;
import com.facebook.ads.redexgen.core.AdConfig3;
import com.facebook.ads.redexgen.core.AdContent;
import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AdInfo;
import com.facebook.ads.redexgen.core.AdVideoView;

import android.view.View;
import android.widget.ImageView;

/**
 * What a rewarded video layout (RewardedVideoLayout) is built from: the ad's context, content and activity, the
 * video view (A02), the thumbnail of the ad's icon (A03), the event sink (A06), the toolbar
 * container (A08), the activity listener (A09) and the ad details row (A0A).
 */
public final class RewardedLayoutParts {
    public final AdContext A00;
    public final AudienceNetworkActivity A01;
    public final AdContent A02;
    public final AdVideoView A03;
    public final ImageView A04;
    public final RewardedToolbarContainer A05;
    public final AdDetailsRow A06;

    public RewardedLayoutParts(AdContext adContext, AudienceNetworkActivity activity, AdContent content) {
        this.A00 = adContext;
        this.A01 = activity;
        this.A02 = content;
        this.A03 = new AdVideoView(adContext);
        this.A04 = new ImageView(adContext);
        CachedImageBinder.A01(adContext, this.A04, content.A0N() != null ? content.A0N().getUrl() : null);
        this.A05 = new RewardedToolbarContainer(adContext);
        this.A06 = new AdDetailsRow(adContext, content);
    }

    public final View A02() {
        return this.A03;
    }

    public final View A03() {
        return this.A04;
    }

    public final AdContext A05() {
        return this.A00;
    }

    public final AdConfig3 A06() {
        return this.A00.getSessionId();
    }

    public final RewardedToolbarContainer A08() {
        return this.A05;
    }

    public final ActivityHost A09() {
        return this.A01;
    }

    public final AdDetailsRow A0A() {
        return this.A06;
    }

    public final AdContent A0B() {
        return this.A02;
    }

    /**
     * The ad's one-time event log goes under its token with its extras.
     */
    public final AdInfo A0C() {
        return new AdInfo(this.A02.getPlacementId(), this.A02.getExtrasJson());
    }

    public final AudienceNetworkActivity A0D() {
        return this.A01;
    }
}
