package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdConfig3;
import com.facebook.ads.redexgen.core.AdContent;
import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.BaseAction;
import com.facebook.ads.redexgen.core.UriRouter;

import android.net.Uri;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

/**
 * The end screen after the rewarded video: the ad's icon, its headline and its call to action, whose
 * click goes the way of the ad's call to action button (A02). A00 opens the ad's link.
 */
public final class RewardEndScreen {
    public final AdContext A00;
    public final AdConfig3 A01;
    public final AdContent A02;

    public RewardEndScreen(AdContext adContext, AdConfig3 eventSender, AdContent content) {
        this.A00 = adContext;
        this.A01 = eventSender;
        this.A02 = content;
    }

    /**
     * Opens the ad's link through the library's action for it, logged under the ad's token.
     */
    public final void A00() {
        BaseAction action = UriRouter.resolve(this.A00, this.A01, this.A02.getPlacementId(),
                Uri.parse(this.A02.A0L().getLink()), new HashMap<String, String>());
        if (action != null) {
            action.execute();
        }
    }

    /**
     * Builds the end screen; it covers the whole layout.
     */
    public final Pair<EndScreenPlacement, View> A02(final View ctaButton) {
        LinearLayout endCard = new LinearLayout(this.A00);
        endCard.setOrientation(LinearLayout.VERTICAL);
        endCard.setGravity(Gravity.CENTER);
        endCard.setBackgroundColor(0xFFFFFFFF);
        ImageView icon = new ImageView(this.A00);
        CachedImageBinder.A01(this.A00, icon, this.A02.A0N() != null ? this.A02.A0N().getUrl() : null);
        endCard.addView(icon, new LinearLayout.LayoutParams(RewardedVideoLayoutBase.A0E * 2, RewardedVideoLayoutBase.A0E * 2));
        TextView title = new TextView(this.A00);
        title.setText(this.A02.getTracking().getCaption());
        title.setGravity(Gravity.CENTER);
        endCard.addView(title);
        Button cta = new Button(this.A00);
        cta.setText(((TextView) ctaButton).getText());
        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctaButton.performClick();
            }
        });
        endCard.addView(cta);
        return new Pair<EndScreenPlacement, View>(EndScreenPlacement.A02, endCard);
    }
}
