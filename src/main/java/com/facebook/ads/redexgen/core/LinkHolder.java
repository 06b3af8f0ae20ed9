/*
 * Builds a white horizontal bar, vertically centered, with a close control on the left and a
 * single-line address on the right. Closing is forwarded to whichever LinkListener was set last.
 */
package com.facebook.ads.redexgen.core;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The landing page's URL bar: a close button and the address of the page shown.
 */
public final class LinkHolder extends LinearLayout {
    private final TextView closeButton;
    private final TextView urlView;
    private LinkListener listener;

    public LinkHolder(AdContext adContext) {
        super(adContext);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // The 8 dp padding is converted to pixels. For example, a density of 2.0 gives 16 px on
        // each side.
        int padding = (int) (8.0F * ViewStyleUtils.density);
        setPadding(padding, padding, padding, padding);
        this.closeButton = new TextView(adContext);
        this.closeButton.setText("\u2715");
        this.closeButton.setTextColor(Color.DKGRAY);
        // Doubling the right padding leaves extra space between the close control and the address.
        this.closeButton.setPadding(padding, 0, padding * 2, 0);
        // Until setListener is called, clicks on the close control do nothing.
        this.closeButton.setOnClickListener(view -> {
            if (this.listener != null) {
                this.listener.onClose();
            }
        });
        addView(this.closeButton);
        this.urlView = new TextView(adContext);
        this.urlView.setSingleLine(true);
        this.urlView.setEllipsize(TextUtils.TruncateAt.END);
        this.urlView.setTextColor(Color.BLACK);
        // A width of 0 with weight 1 gives the address all the width left after the close control.
        // Long URLs then end in an ellipsis instead of wrapping.
        addView(this.urlView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
    }

    public void setListener(LinkListener listener) {
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.urlView.setText(url);
    }
}
