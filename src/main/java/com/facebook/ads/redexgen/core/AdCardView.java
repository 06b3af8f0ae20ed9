/*
 * Lays out a vertical card whose children appear in the order the constructor adds them: image,
 * title, subtitle, then button text. Setters fill the texts later, and getters give callers the
 * image and button views.
 */
package com.facebook.ads.redexgen.core;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One carousel card: its image above its title, subtitle and button text, in the card style's
 * colours.
 */
public class AdCardView extends LinearLayout {
    private final ImageView imageCardView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView buttonView;

    public AdCardView(AdContext adContext, CardStyle cardStyle) {
        super(adContext);
        setOrientation(VERTICAL);
        setBackgroundColor(cardStyle.backgroundColor);
        this.imageCardView = new ImageView(adContext);
        // Adjusting bounds with FIT_CENTER lets the full-width image take the height that keeps
        // its aspect ratio.
        this.imageCardView.setAdjustViewBounds(true);
        this.imageCardView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full card width, content height.
        addView(this.imageCardView, new LayoutParams(-1, -2));
        this.titleView = addText(adContext, cardStyle.textColor, true);
        this.subtitleView = addText(adContext, cardStyle.textColor, false);
        this.buttonView = addText(adContext, cardStyle.buttonTextColor, true);
        this.buttonView.setBackgroundColor(cardStyle.buttonColor);
    }

    /**
     * Appends to the layout's end, so the constructor's call order fixes the vertical order;
     * ViewStyleUtils.styleText gets the bold flag and size 14.
     */
    private TextView addText(AdContext adContext, int color, boolean bold) {
        TextView textView = new TextView(adContext);
        ViewStyleUtils.styleText(textView, bold, 14);
        textView.setTextColor(color);
        addView(textView, new LayoutParams(-1, -2));
        return textView;
    }

    public final ImageView getImageCardView() {
        return this.imageCardView;
    }

    public final TextView getButtonView() {
        return this.buttonView;
    }

    public final void setTitle(String title) {
        this.titleView.setText(title);
    }

    public final void setSubtitle(String subtitle) {
        this.subtitleView.setText(subtitle);
    }

    public final void setButtonText(String buttonText) {
        this.buttonView.setText(buttonText);
    }
}
