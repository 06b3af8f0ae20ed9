package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdContext;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the full-screen ad toolbar: one row (A02) holding a progress ring (A04), a message
 * (A03) and an action icon (A01). The action mode (A00) decides which of them show; subclasses lay
 * the row out and apply the mode.
 */
public abstract class AdToolbarBase extends LinearLayout {
    public int A00;
    public final ImageView A01;
    public final LinearLayout A02;
    public final TextView A03;
    public final ProgressRingView A04;

    public AdToolbarBase(AdContext context, int actionMode) {
        super(context);
        this.A00 = actionMode;
        this.A02 = new LinearLayout(context);
        this.A02.setOrientation(LinearLayout.HORIZONTAL);
        this.A04 = new ProgressRingView(context);
        this.A03 = new TextView(context);
        this.A01 = new ImageView(context);
        addView(this.A02);
        this.A02.addView(this.A04);
        this.A02.addView(this.A03);
        this.A02.addView(this.A01);
    }

    /**
     * The toolbar's action modes: 0 close, 1 skip with a message, 2 progress ring only.
     */
    public @interface ToolbarActionMode {
    }

    public abstract void setToolbarActionMode(int actionMode);

    // The text shown beside the action icon, such as a countdown.
    public final void setToolbarActionMessage(String message) {
        this.A03.setText(message);
    }

    // Fills the progress ring to the given percent, 0 to 100.
    public final void setProgress(float percent) {
        this.A04.setProgress(percent);
    }
}
