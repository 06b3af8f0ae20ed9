package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ViewStyleUtils;

import android.view.View;

/**
 * The reward overlay's go-on button: the overlay goes, the video and its views come back, and the
 * video plays on (RewardOverlayListener.A8R).
 */
public final class KeepWatchingClickListener implements View.OnClickListener {
    public final RewardedVideoLayout A00;

    public KeepWatchingClickListener(RewardedVideoLayout layout) {
        this.A00 = layout;
    }

    @Override
    public final void onClick(View view) {
        ViewStyleUtils.removeFromParent(RewardedVideoLayout.A00(this.A00));
        ViewStyleUtils.showView(RewardedVideoLayout.A03(this.A00));
        ViewStyleUtils.showView(RewardedVideoLayout.A05(this.A00));
        ViewStyleUtils.showView(this.A00.getAdDetailsView());
        ViewStyleUtils.showView(RewardedVideoLayout.A01(this.A00));
        this.A00.A8R();
    }
}
