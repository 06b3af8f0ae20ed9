package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdContent;
import com.facebook.ads.redexgen.core.AdContext;

import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The ad details row under the rewarded video: the ad's icon (A02), its headline (A03) and its call
 * to action (A01).
 */
public final class AdDetailsRow extends LinearLayout {
    public final Button A01;
    public final ImageView A02;
    public final TextView A03;

    public AdDetailsRow(AdContext context, AdContent content) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.A02 = new ImageView(context);
        CachedImageBinder.A01(context, this.A02, content.A0N() != null ? content.A0N().getUrl() : null);
        addView(this.A02, new LayoutParams(RewardedVideoLayoutBase.A0E, RewardedVideoLayoutBase.A0E));
        this.A03 = new TextView(context);
        this.A03.setText(content.getTracking().getCaption());
        addView(this.A03, new LayoutParams(0, -2, 1.0f));
        this.A01 = new Button(context);
        this.A01.setText(content.getCallToAction());
        addView(this.A01, new LayoutParams(-2, -2));
    }

    /**
     * The row's size where it sits inside the details view.
     */
    public final void A0A(int width, int height) {
        setLayoutParams(new LayoutParams(width, height));
    }
}
