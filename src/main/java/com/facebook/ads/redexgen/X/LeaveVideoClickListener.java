package com.facebook.ads.redexgen.X;

import android.view.View;

/**
 * The reward overlay's leave button: the layout leaves the video (RewardOverlayListener.A8S).
 */
public final class LeaveVideoClickListener implements View.OnClickListener {
    public final RewardedVideoLayout A00;

    public LeaveVideoClickListener(RewardedVideoLayout layout) {
        this.A00 = layout;
    }

    @Override
    public final void onClick(View view) {
        this.A00.A8S();
    }
}
