package com.facebook.ads.redexgen.X;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * The toolbar's progress ring: a full ring in one colour with the progress drawn over it
 * clockwise from the top in another.
 */
public final class ProgressRingView extends ImageView {
    public float A00;
    public final Paint A01 = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint A02 = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF A03 = new RectF();

    public ProgressRingView(Context context) {
        super(context);
        this.A01.setStyle(Paint.Style.STROKE);
        this.A02.setStyle(Paint.Style.STROKE);
        this.A01.setStrokeWidth(4.0f);
        this.A02.setStrokeWidth(4.0f);
    }

    // Sets the ring's colour and the progress colour.
    public final void A02(int ringColor, int progressColor) {
        this.A01.setColor(ringColor);
        this.A02.setColor(progressColor);
        invalidate();
    }

    public final void setProgress(float percent) {
        this.A00 = Math.max(0.0f, Math.min(100.0f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = this.A01.getStrokeWidth() / 2.0f;
        this.A03.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(this.A03, 0.0f, 360.0f, false, this.A01);
        canvas.drawArc(this.A03, -90.0f, 3.6f * this.A00, false, this.A02);
    }
}
