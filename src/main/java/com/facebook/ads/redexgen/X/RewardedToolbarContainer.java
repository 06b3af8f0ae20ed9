package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.ViewStyleUtils;

import android.widget.FrameLayout;

/**
 * The container of the rewarded layout's toolbar (A00) at the top of the screen.
 */
public final class RewardedToolbarContainer extends FrameLayout {
    public final AdToolbarView A00;

    public RewardedToolbarContainer(AdContext context) {
        super(context);
        this.A00 = new AdToolbarView(context, 2);
        addView(this.A00, new LayoutParams(-1, -2));
    }

    public final int getToolbarHeight() {
        return (int) (50.0f * ViewStyleUtils.density);
    }

    /**
     * Shows the reward message in the toolbar, in place of the layout's reward overlay.
     */
    public final void A05(RewardedVideoLayoutBase layout) {
        this.A00.setToolbarActionMode(1);
        this.A00.setToolbarActionMessage(layout.getAdDataBundle().getTracking().getCaption());
    }
}
