/*
 * Decodes bitmaps from streams or files, shrinking large images by a power-of-two sample size. A
 * first decode with inJustDecodeBounds only fills the options' outWidth and outHeight. A00 turns
 * those bounds into a sample size, and a second decode applies it. A01 does this on a stream
 * wrapped in ReplayableInputStream, reading it, resetting it and reading it again, while A02 does
 * it on a file path and logs any failure. Each method is written as a state loop whose switch
 * cases fall through in order, so it behaves like straight-line code.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ErrorInfo2;
import com.facebook.ads.redexgen.core.LogLevel;
import com.facebook.ads.redexgen.core.AppContext;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class BitmapDecoder {
    public static byte[] A00;

    /**
     * Parameter order here is width then height, while A01 and A02 take height then width and pass
     * them to this method swapped back into width-then-height order.
     */
    public static int A00(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int halfHeight = 0;
        int halfWidth = 0;
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int sampleSize = 1;
        // Returns 1 at once only when both dimensions already fit, height here and width in case
        // 2. Otherwise control falls into case 3.
        int state = outHeight <= reqHeight ? 2 : 3;
        while (true) {
            switch (state) {
                case 2:
                    if (outWidth <= reqWidth) {
                        return 1;
                    }
                    state = 3;
                case 3:
                    halfHeight = outHeight / 2;
                    halfWidth = outWidth / 2;
                    state = 4;
                case 4:
                    // Doubles the sample size while half of each dimension, divided by it, still
                    // reaches the request. Example: 4000x3000 requested as 1000x750 gives halves
                    // 2000x1500. Samples 1 and 2 pass both tests (1500/2 = 750 and 2000/2 = 1000
                    // are not below the request). At 4, 1500/4 = 375 is below 750, so 4 is
                    // returned and the decode comes out at 1000x750.
                    if (halfHeight / sampleSize < reqHeight) {
                        return sampleSize;
                    }
                    state = 5;
                case 5:
                    if (halfWidth / sampleSize < reqWidth) {
                        return sampleSize;
                    }
                    state = 6;
                case 6:
                    sampleSize *= 2;
                    // After setting state 4 the switch reaches default and breaks, so the while
                    // loop re-enters the switch at case 4.
                    state = 4;
                default:
                    break;
            }
        }
    }

    @Nullable
    public static Bitmap A01(InputStream inputStream, int maxHeight, int maxWidth) throws IOException {
        Bitmap bitmap = null;
        ReplayableInputStream markableStream = null;
        BitmapFactory.Options options = null;
        // Below API 19 the stream is decoded once as is, with no bounds pass and no downsampling.
        int state = Build.VERSION.SDK_INT < 19 ? 2 : 4;
        while (true) {
            switch (state) {
                case 2:
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    state = 3;
                    break;
                case 3:
                    return bitmap;
                case 4:
                    markableStream = new ReplayableInputStream(inputStream);
                    // The bounds pass must stay within 8192 bytes for reset to rewind to the mark.
                    markableStream.mark(8192);
                    options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeStream allocates no pixels and returns
                    // null, so its result is ignored.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(markableStream, null, options);
                    markableStream.reset();
                    // When markableStream.A00() is true, case 6 decodes the stream without the
                    // computed options, at full size.
                    state = markableStream.A00() ? 6 : 5;
                    break;
                case 5:
                    options.inSampleSize = A00(options, maxWidth, maxHeight);
                    // The flag must be cleared, or this second pass would again return only bounds
                    // and no bitmap.
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeStream(markableStream, null, options);
                    state = 3;
                    break;
                case 6:
                    bitmap = BitmapFactory.decodeStream(markableStream);
                    state = 3;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Decodes the file twice, first for bounds and then with the sample size. Any failure is
     * logged at LogLevel.A1L and returns null.
     */
    @SuppressLint({"CatchGeneralException"})
    @Nullable
    public static Bitmap A02(String path, int maxHeight, int maxWidth, AppContext appContext) {
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = A00(options, maxWidth, maxHeight);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Throwable th) {
            // Catching Throwable also covers OutOfMemoryError from large decodes. The log message
            // is built from the byte table.
            appContext.getErrorLogger().logError(A03(0, 5, 29), LogLevel.A1L, new ErrorInfo2(th));
            bitmap = null;
        }
        return bitmap;
    }

    // Decodes a slice of the obfuscated string table.
    public static String A03(int start, int length, int key) {
        byte[] b = Arrays.copyOfRange(A00, start, start + length);
        for (int i = 0; i < b.length; i++) {
            // Each byte is lowered by key + 39, and the cast wraps the result back into byte
            // range.
            b[i] = (byte) (b[i] - key - 39);
        }
        return new String(b);
    }

    public static void A04() {
        A00 = new byte[]{-83, -79, -91, -85, -87};
    }

    static {
        // Fills the table at class load so the error path of A02 can build its message.
        A04();
    }
}
