/*
 * Builds the label-and-icon badge inside an AdChoicesView for a native ad, and animates its width
 * to show or hide the label. initialize lays out the children, picks the starting state and
 * installs a touch listener. A06 and A05 widen or narrow the container by the measured label
 * width. A02 is shared state that the static accessors expose to the helper listener and animation
 * classes, alongside the label, container and ad.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AdContextFactory;
import com.facebook.ads.redexgen.core.AdImage;
import com.facebook.ads.redexgen.core.AdViewCore;
import com.facebook.ads.redexgen.core.ViewStyleUtils;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.internal.api.AdChoicesViewApi;

import java.util.Arrays;

public final class AdChoicesViewImpl implements AdChoicesViewApi {
    public final AdChoicesView A04;
    /**
     * Label text, filled in by initialize; A06 and A05 measure it to size their animations.
     */
    public String A01;
    public final AdContext A06;
    public final float A03;
    /**
     * True while the label is fully visible; initialize sets the starting value and A06 sets it
     * before expanding.
     */
    public boolean A02 = false;
    public final NativeAdBase A05;
    /**
     * Null until initialize runs, so A06 and A05 must only be called after it.
     */
    public TextView A00;

    static {
        A07();
    }

    /**
     * Screen density is read once here and scales every dp value in this class.
     */
    public AdChoicesViewImpl(AdChoicesView adChoicesView, Context context, NativeAdBase nativeAd) {
        this.A04 = adChoicesView;
        this.A06 = AdContextFactory.create(context);
        this.A05 = nativeAd;
        this.A03 = ViewStyleUtils.density;
    }

    /**
     * Sizes the icon as image size times density, so a 16x16 image at density 2 becomes 32x32 px.
     * Rule 9 aligns it to the parent's left edge and rule 15 centers it vertically, with a 4dp
     * left margin and 2dp on the other sides.
     */
    private ImageView A00(AdImage adImage) {
        ImageView adIconView = new ImageView(this.A04.getContext());
        this.A04.addView(adIconView);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(Math.round(((float) adImage.getWidth()) * this.A03), Math.round(((float) adImage.getHeight()) * this.A03));
        iconParams.addRule(9);
        iconParams.addRule(15, -1);
        iconParams.setMargins(Math.round(4.0f * this.A03), Math.round(2.0f * this.A03), Math.round(2.0f * this.A03), Math.round(2.0f * this.A03));
        adIconView.setLayoutParams(iconParams);
        AdViewCore.A0e(adImage, adIconView, this.A06);
        return adIconView;
    }

    // Static accessors for the view's state and its expand/collapse animations.
    public static TextView A01(AdChoicesViewImpl owner) {
        return owner.A00;
    }

    public static AdChoicesView A02(AdChoicesViewImpl owner) {
        return owner.A04;
    }

    public static NativeAdBase A03(AdChoicesViewImpl owner) {
        return owner.A05;
    }

    public static void A08(AdChoicesViewImpl owner) {
        owner.A06();
    }

    public static void A09(AdChoicesViewImpl owner) {
        owner.A05();
    }

    public static boolean A0A(AdChoicesViewImpl owner) {
        return owner.A02;
    }

    public static boolean A0B(AdChoicesViewImpl owner, boolean expanded) {
        owner.A02 = expanded;
        return expanded;
    }

    /**
     * Grows the container by the label width plus 4dp of padding: with a 50px label at density 2,
     * a 40px container animates to 98px.
     */
    private void A06() {
        Paint textPaint = new Paint();
        textPaint.setTextSize(this.A00.getTextSize());
        int textWidth = Math.round((4.0f * this.A03) + textPaint.measureText(this.A01));
        int originalWidth = this.A04.getWidth();
        // Set before the animation starts, so the badge already counts as expanded while it grows.
        this.A02 = true;
        Animation expandAnimation = new AdChoicesWidthAnimation(this, originalWidth, originalWidth + textWidth);
        expandAnimation.setAnimationListener(new AdChoicesCollapseScheduler(this));
        // The 300 ms duration matches A05, and fill-after keeps the final width once the animation
        // ends.
        expandAnimation.setDuration(300);
        expandAnimation.setFillAfter(true);
        this.A04.startAnimation(expandAnimation);
    }

    /**
     * Narrows by the same delta A06 added, so the width returns to where it started only if the
     * text and text size are unchanged. A02 is not changed here.
     */
    private void A05() {
        Paint textPaint = new Paint();
        textPaint.setTextSize(this.A00.getTextSize());
        int textWidth = Math.round((4.0f * this.A03) + textPaint.measureText(this.A01));
        int originalWidth = this.A04.getWidth();
        Animation collapseAnimation = new AdChoicesWidthAnimation(this, originalWidth, originalWidth - textWidth);
        collapseAnimation.setAnimationListener(new AdChoicesCollapseListener(this));
        collapseAnimation.setDuration(300);
        collapseAnimation.setFillAfter(true);
        this.A04.startAnimation(collapseAnimation);
    }

    @Override // com.facebook.ads.internal.api.AdChoicesViewApi
    public final void initialize(boolean allowCollapsed, @Nullable NativeAdLayout adLayout) {
        RelativeLayout.LayoutParams textParams;
        // Passes the layout to the internal ad before its badge data is read.
        AdViewCore.fromApi(this.A05.getInternalNativeAd()).A1K(adLayout);
        AdChoicesBadgeInfo data = AdViewCore.fromApi(this.A05.getInternalNativeAd()).A0u();
        // Hides the whole badge when the data has flag A0e set and A0c cleared.
        if (data != null && data.A0e() && !data.A0c()) {
            this.A04.setVisibility(View.GONE);
            return;
        }
        this.A01 = this.A05.getAdChoicesText();
        // Falls back to text decoded from the byte table when the ad gives null or empty text.
        if (TextUtils.isEmpty(this.A01)) {
            this.A01 = A04(0, 9, 27);
        }
        AdImage image2 = AdViewCore.fromApi(this.A05.getInternalNativeAd()).A0x();
        RelativeLayout.LayoutParams adChoicesLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        this.A04.setOnTouchListener(new AdChoicesTouchListener(this));
        this.A00 = new TextView(this.A04.getContext());
        this.A04.addView(this.A00);
        RelativeLayout.LayoutParams textParams3 = new RelativeLayout.LayoutParams(-2, -2);
        // With no collapsing or no icon, only the label is shown, fully expanded. Otherwise the
        // label starts at zero width and the container fits the icon plus 4x2dp, so a 16x16 icon
        // at density 2 gives 40x36 px.
        if (!allowCollapsed || image2 == null) {
            this.A02 = true;
            textParams = textParams3;
        } else {
            textParams = textParams3;
            textParams.addRule(11, A00(image2).getId());
            textParams.width = 0;
            adChoicesLayoutParams.width = Math.round(((float) (image2.getWidth() + 4)) * this.A03);
            adChoicesLayoutParams.height = Math.round(((float) (image2.getHeight() + 2)) * this.A03);
            this.A02 = false;
        }
        this.A04.setLayoutParams(adChoicesLayoutParams);
        // Centers the label vertically in both branches.
        textParams.addRule(15, -1);
        this.A00.setLayoutParams(textParams);
        this.A00.setSingleLine();
        this.A00.setText(this.A01);
        this.A00.setTextSize(10.0f);
        this.A00.setTextColor(-4341303);
        // Applies the same style constant to the container and to the label.
        AdChoicesBadgeStyle.A04(this.A04, AdChoicesBadgeStyle.A07);
        AdChoicesBadgeStyle.A04(this.A00, AdChoicesBadgeStyle.A07);
    }

	// XOR-decodes a slice of the encoded byte table into a string.
	public static String A04(int offset, int length, int key) {
		// Reading past the end of the table pads the slice with zero bytes, and an offset beyond
		// it throws.
		byte[] b = Arrays.copyOfRange(A07, offset, offset + length);
		for (int j = 0; j < b.length; j++) {
			b[j] ^= (key ^ 50);
		}
		return new String(b);
    }

	/**
	 * Run from the static initializer, so the table is filled before A04 can first be called.
	 */
	public static void A07() {
		A07 = new byte[] {104, 77, 106, 65, 70, 64, 74, 76, 90};
    }

	public static byte[] A07;
}
