/*
 * A Drawable that stores four pieces of debug data through setters, each calling invalidateSelf()
 * so the host view redraws it, and paints them only after toggle() has switched it on. draw()
 * fills its bounds with a translucent black box and writes the lines from getLines() from top to
 * bottom. setAlpha and setColorFilter change only the text paint and leave the background as it
 * is.
 */
package com.facebook.ads.redexgen.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

/**
 * Debug overlay of an ad view: laid in the view's overlay, it draws nothing until toggled (a long
 * click on the ad), then shows the placement, package, ad id and the viewability checker's current
 * status over the ad.
 */
public final class ViewabilityTracker extends Drawable {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();
    @Nullable
    private String placementId;
    @Nullable
    private String packageName;
    @Nullable
    private String adId;
    @Nullable
    private ImpressionTracker checker;
    private boolean shown;

    public ViewabilityTracker() {
        this.textPaint.setColor(Color.WHITE);
        // The size is 12 scaled by the screen density, so 12 dp; at density 2 that is 24 px.
        this.textPaint.setTextSize(12.0f * ViewStyleUtils.density);
        // Alpha 160 of 255 leaves the ad partly visible under the text, which is why getOpacity
        // reports TRANSLUCENT.
        this.backgroundPaint.setColor(Color.argb(160, 0, 0, 0));
    }

    public void setPlacementId(@Nullable String placementId) {
        this.placementId = placementId;
        invalidateSelf();
    }

    public void setPackageName(@Nullable String packageName) {
        this.packageName = packageName;
        invalidateSelf();
    }

    public void setAdId(@Nullable String adId) {
        this.adId = adId;
        invalidateSelf();
    }

    public void setChecker(@Nullable ImpressionTracker checker) {
        this.checker = checker;
        invalidateSelf();
    }

    /**
     * Shows the overlay when hidden, hides it when shown.
     */
    public void toggle() {
        this.shown = !this.shown;
        invalidateSelf();
    }

    public boolean isShown() {
        return this.shown;
    }

    /**
     * The lines the overlay shows.
     */
    public String[] getLines() {
        // String.valueOf turns an unset field into the text "null", so every line has a value and
        // drawText never gets null. The last line is the checker's status summary.
        return new String[]{
                String.valueOf(this.placementId),
                String.valueOf(this.packageName),
                String.valueOf(this.adId),
                this.checker != null ? this.checker.getStatusSummary() : String.valueOf((Object) null)};
    }

    @Override
    public void draw(Canvas canvas) {
        if (!this.shown) {
            return;
        }
        Rect bounds = getBounds();
        canvas.drawRect(bounds, this.backgroundPaint);
        // Lines are 1.2 text sizes apart. With a 24 px text size the first baseline sits 28.8 px
        // below the top and the next at 57.6 px, and text starts 14.4 px from the left edge.
        float lineHeight = this.textPaint.getTextSize() * 1.2f;
        float y = bounds.top + lineHeight;
        for (String line : getLines()) {
            canvas.drawText(line, bounds.left + lineHeight / 2, y, this.textPaint);
            y += lineHeight;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
