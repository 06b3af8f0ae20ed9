package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.ViewStyleUtils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The rewarded layout's ad details area at the bottom, which holds the details row when the
 * layout follows the orientation.
 */
public final class AdDetailsContainer extends LinearLayout {
    public AdDetailsContainer(AdContext context) {
        super(context);
        setOrientation(VERTICAL);
        ViewStyleUtils.assignViewId(this);
    }

    /**
     * At the end screen: across the bottom.
     */
    public final RelativeLayout.LayoutParams A0B(View spacer) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return params;
    }

    /**
     * During the video: at the bottom, right of the centre spacer in landscape.
     */
    public final RelativeLayout.LayoutParams A0C(View spacer) {
        RelativeLayout.LayoutParams params = A0B(spacer);
        if (getResources().getConfiguration().orientation != 1) {
            params.addRule(RelativeLayout.RIGHT_OF, spacer.getId());
        }
        return params;
    }
}
