/*
 * Loads one ad image off the main thread and hands the result back on it. doInBackground passes
 * the parameters to loadBitmap, which fetches a bitmap for the first entry's url and turns it into
 * a drawable using the rounded flag and that entry's placement. onPostExecute then gives the
 * drawable, or null, to the listener through deliverResult. Every entry point first checks
 * CrashGuard.isDisabled and does nothing when it is set, and each catches any throwable and passes
 * it to CrashGuard.handleThrowable instead of letting it escape the task.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.facebook.ads.redexgen.X.AdAssetLoader;

import java.util.Arrays;

public final class ImageLoadTask extends AsyncTask<ImageLoadParams, Void, Drawable> {
    public final ImageLoadListener listener;
    public final boolean rounded;
    public final AdContext context;
    public static byte[] encodedStrings;

    static {
        // Runs when the class is initialized, so the table is filled before any decodeString call
        // reads it.
        initEncodedStrings();
    }

    public ImageLoadTask(AdContext adContext, ImageLoadListener imageLoadListener, boolean z) {
        this.context = adContext;
        this.listener = imageLoadListener;
        this.rounded = z;
    }

    @SuppressLint({"CatchGeneralException"})
    private final Drawable loadBitmap(ImageLoadParams... imageLoadParamsArr) {
        // Only the first parameter object is read and any extra ones are ignored; a null or empty
        // array yields null without touching the loader.
        if (CrashGuard.isDisabled(this) || imageLoadParamsArr == null || imageLoadParamsArr.length < 1) {
            return null;
        }
        try {
            String url = imageLoadParamsArr[0].url;
            String placement = imageLoadParamsArr[0].placement;
            Bitmap bitmap = null;
            // A loader failure is logged through the context's error logger and leaves bitmap
            // null, so the method returns null instead of reaching the outer handler.
            try {
                bitmap = new AdAssetLoader(this.context).A0I(url, -1, -1);
            } catch (Throwable th) {
                this.context.getErrorLogger().logError(decodeString(0, 7, 116), LogLevel.ERROR, new ErrorInfo2(th));
            }
            if (bitmap != null) {
                return AdViewCore.createDrawable(this.context, bitmap, this.rounded, placement);
            }
            return null;
        } catch (Throwable th2) {
            CrashGuard.handleThrowable(th2, this);
            return null;
        }
    }

    // Decodes one entry of the encoded string table.
    public static String decodeString(int offset, int length, int key) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, offset, length + offset);
        for (int pos = 0; pos < copyOfRange.length; pos++) {
            // Each stored byte is lowered by key plus 96 and truncated to a byte, and the bytes
            // become a String in the platform default charset.
            copyOfRange[pos] = (byte) ((copyOfRange[pos] - key) - 96);
        }
        return new String(copyOfRange);
    }

    private final void deliverResult(Drawable drawable) {
        if (CrashGuard.isDisabled(this)) {
            return;
        }
        try {
            this.listener.onImageLoaded(drawable);
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, this);
        }
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{59, 57, 66, 57, 70, 61, 55};
    }

    @Override // android.os.AsyncTask
    @SuppressLint({"CatchGeneralException"})
    public final Drawable doInBackground(ImageLoadParams[] imageLoadParamsArr) {
        Drawable drawable = null;
        if (CrashGuard.isDisabled(this)) {
            return null;
        }
        try {
            drawable = loadBitmap(imageLoadParamsArr);
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, this);
        }
        return drawable;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Drawable drawable) {
        if (CrashGuard.isDisabled(this)) {
            return;
        }
        try {
            deliverResult(drawable);
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, this);
        }
    }
}
