/*
 * Blurs a bitmap cheaply: downscaleBlur draws the source at 1/downscaleSize scale onto a new
 * ARGB_8888 bitmap, blurs that small copy with RenderScript's intrinsic Gaussian blur, and
 * stretches the result back to the source size. If RenderScript throws RSRuntimeException,
 * SoftwareBlur blurs the small copy instead. blurRenderScript creates and destroys all its
 * RenderScript objects within one call, so calls share no state.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.Nullable;

public final class BitmapBlur {
    /**
     * Blurs sourceBitmap in place and returns that same object, so the caller's pixels are
     * overwritten. Any RenderScript failure propagates as RSRuntimeException.
     */
    @TargetApi(18)
    public static Bitmap blurRenderScript(AdContext context, Bitmap sourceBitmap, int blurRadius) throws RSRuntimeException {
        RenderScript renderScript = null;
        Allocation estimatedBlurAllocation = null;
        Allocation newEstimatedBlurAllocation = null;
        ScriptIntrinsicBlur gaussianBlurScript = null;
        try {
            renderScript = RenderScript.create(context);
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            // Usage flag 1 is Allocation.USAGE_SCRIPT, so the script can read the bitmap's pixels.
            newEstimatedBlurAllocation = Allocation.createFromBitmap(renderScript, sourceBitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            // The output allocation reuses the input's type, meaning the same size and element, so
            // forEach writes every pixel.
            estimatedBlurAllocation = Allocation.createTyped(renderScript, newEstimatedBlurAllocation.getType());
            gaussianBlurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            gaussianBlurScript.setInput(newEstimatedBlurAllocation);
            // The intrinsic blur accepts radii above 0 and up to 25; other values throw an
            // RSRuntimeException subclass, which downscaleBlur catches.
            gaussianBlurScript.setRadius((float) blurRadius);
            gaussianBlurScript.forEach(estimatedBlurAllocation);
            estimatedBlurAllocation.copyTo(sourceBitmap);
            return sourceBitmap;
        } finally {
            // Runs even when a step throws, freeing native resources; each null check covers a
            // failure before that object was created.
            if (renderScript != null) {
                renderScript.destroy();
            }
            if (newEstimatedBlurAllocation != null) {
                newEstimatedBlurAllocation.destroy();
            }
            if (estimatedBlurAllocation != null) {
                estimatedBlurAllocation.destroy();
            }
            if (gaussianBlurScript != null) {
                gaussianBlurScript.destroy();
            }
        }
    }

    @Nullable
    public static Bitmap downscaleBlur(AdContext context, Bitmap sourceBitmap, int blurRadius, int downscaleSize) {
        Bitmap downscaledBitmap = null;
        Bitmap resultBitmap = null;
        int downscaledWidth = sourceBitmap.getWidth() / downscaleSize;
        int downscaledHeight = sourceBitmap.getHeight() / downscaleSize;
        if (downscaledWidth != 0) {
            if (downscaledHeight != 0) {
                if (Build.VERSION.SDK_INT >= 18) {
                    downscaledBitmap = sourceBitmap;
                    resultBitmap = Bitmap.createBitmap(downscaledWidth, downscaledHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(resultBitmap);
                    // Scaling the canvas by 1/downscaleSize fits the source drawn at the origin
                    // into the small bitmap, e.g. 400 px wide at 1/4 covers 100 px.
                    canvas.scale(1.0f / ((float) downscaleSize), 1.0f / ((float) downscaleSize));
                    Paint paint = new Paint();
                    // Flag 3 combines ANTI_ALIAS_FLAG (1) and FILTER_BITMAP_FLAG (2), smoothing
                    // the reduction.
                    paint.setFlags(3);
                    paint.setColorFilter(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP));
                    canvas.drawBitmap(downscaledBitmap, 0.0f, 0.0f, paint);
                    try {
                        // After this call downscaledBitmap refers to resultBitmap, now blurred.
                        downscaledBitmap = blurRenderScript(context, resultBitmap, blurRadius);
                        // With a factor of 1 the blurred bitmap already has the source size and is
                        // returned as is.
                        if (downscaleSize != 1) {
                            // Scale the blurred bitmap back up to the source size and free the small one.
                            Bitmap blurredBitmap = downscaledBitmap;
                            downscaledBitmap = Bitmap.createScaledBitmap(blurredBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
                            blurredBitmap.recycle();
                        }
                    } catch (RSRuntimeException e) {
                        // This result keeps the downscaled dimensions; it is not scaled back up.
                        downscaledBitmap = new SoftwareBlur().blur(resultBitmap, blurRadius);
                    }
                    return downscaledBitmap;
                }
            }
        }
        return null;
    }
}
