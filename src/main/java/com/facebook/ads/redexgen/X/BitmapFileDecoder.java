/*
 * Decodes an image file into a bitmap through BitmapFileUtils.A03, using a stored width, height
 * and flag, and can also re-encode that file as PNG in place. loadFromFile returns a DecodeResult
 * and reports failures to the callback's A7a. rewriteAsPng reports failures to A7j and throws
 * DecodeException. Two constructor flags switch these paths on independently. Each path may delete
 * the file when decoding fails.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.DecodeException;
import com.facebook.ads.redexgen.core.DecodeResult;
import com.facebook.ads.redexgen.core.Decoder;
import com.facebook.ads.redexgen.core.FailureCallback;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Loads image files as bitmaps at the given width and height, and can rewrite them in place as
 * PNG.
 */
public final class BitmapFileDecoder implements Decoder<Bitmap> {
    /**
     * Byte table read by A01; the static block fills it through A02.
     */
    public static byte[] A06;
    public final String A02 = BitmapFileDecoder.class.getSimpleName();
    /**
     * A01 and A00 are passed as the width and height arguments of BitmapFileUtils.A03 in both
     * decode paths.
     */
    public final int A01;
    public final int A00;
    /**
     * Passed unchanged as the last argument of BitmapFileUtils.A03.
     */
    public final boolean A05;
    /**
     * When false, rewriteAsPng returns at once and never reads or writes the file.
     */
    public final boolean A03;
    /**
     * When false, loadFromFile reports success with a null bitmap without reading the file.
     */
    public final boolean A04;

    public BitmapFileDecoder(int width, int height, boolean decodeFlag, boolean rewriteEnabled, boolean decodeEnabled) {
        this.A01 = width;
        this.A00 = height;
        this.A05 = decodeFlag;
        this.A03 = rewriteEnabled;
        this.A04 = decodeEnabled;
    }

    /**
     * A failed result that carries the cause, which may be null.
     */
    public static DecodeResult<Bitmap> A00(Throwable throwable) {
        // loadFromFile uses this with null when the decode returns no bitmap, and with the caught
        // error when decoding throws.
        return new DecodeResult<>(false, null, throwable);
    }

    // Re-encodes the bitmap as PNG through a temporary file; skipped when the PNG reaches 3 MiB.
    private void A03(File file, @Nullable Bitmap bitmap) throws IOException {
        // rewriteAsPng throws before calling this when the bitmap is null, so this early return is
        // only reached by other callers.
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream pngStream = null;
        FileOutputStream tempOutput = null;
        FileInputStream tempInput = null;
        FileOutputStream fileOutput = null;
        try {
            pngStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, pngStream);
            // 3145728 = 3 × 1024 × 1024. When the PNG reaches this size, the file is left
            // unchanged.
            if (pngStream.size() >= 3145728) {
                // Only the PNG buffer has been opened at this point, so null is passed for the
                // other three streams.
                BitmapFileUtils.A07(pngStream);
                BitmapFileUtils.A07(null);
                BitmapFileUtils.A07(null);
                BitmapFileUtils.A07(null);
                return;
            }
            String suffix = A01(14, 4, 49);
            // The temporary file sits next to the target. It is deleted only after a full copy, so
            // a failure part way through leaves it behind.
            String tempFileName = file.getCanonicalPath() + suffix;
            File tempFile = new File(tempFileName);
            // The boolean result is ignored; if the file already exists, the FileOutputStream
            // opened next truncates it anyway.
            tempFile.createNewFile();
            tempOutput = new FileOutputStream(tempFileName);
            // The PNG bytes are written to the temporary file and flushed, then read back from it,
            // so the target is rewritten from disk rather than straight from memory.
            pngStream.writeTo(tempOutput);
            tempOutput.flush();
            tempInput = new FileInputStream(tempFileName);
            // Opening the target truncates it, so any error from here on can leave the original
            // partly overwritten.
            fileOutput = new FileOutputStream(file);
            // Copies in 1024-byte chunks. read returns -1 at end of file, which the read <= 0 test
            // treats as the end of the copy.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = tempInput.read(buffer);
                if (read <= 0) {
                    tempFile.delete();
                    BitmapFileUtils.A07(pngStream);
                    BitmapFileUtils.A07(tempOutput);
                    BitmapFileUtils.A07(tempInput);
                    BitmapFileUtils.A07(fileOutput);
                    return;
                }
                fileOutput.write(buffer, 0, read);
            }
        } catch (Throwable th) {
            BitmapFileUtils.A07(pngStream);
            BitmapFileUtils.A07(tempOutput);
            BitmapFileUtils.A07(tempInput);
            BitmapFileUtils.A07(fileOutput);
            // All streams are closed before the error reaches the caller.
            throw th;
        }
    }

    /**
     * A success result can carry a null bitmap when decoding is switched off, so callers cannot
     * treat success as meaning a bitmap is present. A thrown error deletes the file, but a null
     * bitmap does not.
     */
    @Override // com.facebook.ads.redexgen.X._00
    @SuppressLint({"CatchGeneralException"})
    public final DecodeResult<Bitmap> loadFromFile(File imageFile, FailureCallback failureCallback) {
        DecodeResult<Bitmap> failure;
        if (this.A04) {
            try {
                // getCanonicalPath can throw IOException, which is caught below and handled like a
                // decode error.
                Bitmap bitmap = BitmapFileUtils.A03(imageFile.getCanonicalPath(), this.A01, this.A00, this.A05);
                if (bitmap != null) {
                    failure = new DecodeResult<>(true, bitmap);
                } else {
                    // The callback gets a new DecodeException, while the returned failure carries
                    // no cause.
                    failureCallback.A7a(new DecodeException(A01(0, 14, 40)));
                    failure = A00(null);
                }
            } catch (Throwable th) {
                imageFile.delete();
                failureCallback.A7a(th);
                failure = A00(th);
            }
        } else {
            failure = new DecodeResult<>(true, null);
        }
        return failure;
    }

    /**
     * When the bitmap is null, the file is deleted and a DecodeException is thrown. Every failure
     * reaches A7j once and then leaves as a DecodeException.
     */
    @Override // com.facebook.ads.redexgen.X._00
    @SuppressLint({"CatchGeneralException"})
    public final void rewriteAsPng(File file, FailureCallback onFailureCallback) throws DecodeException {
        if (!this.A03) {
            return;
        }
        try {
            Bitmap bitmap = BitmapFileUtils.A03(file.getCanonicalPath(), this.A01, this.A00, this.A05);
            if (bitmap == null) {
                file.delete();
                throw new DecodeException(A01(0, 14, 40));
            }
            // Returning normally does not mean the file changed, because A03 returns without
            // writing when the PNG is too large.
            A03(file, bitmap);
        } catch (DecodeException e) {
            onFailureCallback.A7j(e);
            throw e;
        } catch (Throwable th) {
            onFailureCallback.A7j(th);
            throw new DecodeException(A01(18, 33, 14), th);
        }
    }

    // Decodes a string from a slice of the obfuscated byte table.
    public static String A01(int offset, int length, int key) {
        // Subtracts key + 35 from each byte of the slice, wrapping within byte range, and builds
        // the String with the default charset.
        byte[] bytes = Arrays.copyOfRange(A06, offset, offset + length);
        // State 2 tests the index, state 3 converts one byte and moves on, and state 4 returns.
        char state = 2;
        int index = 0;
        while (true) {
            switch (state) {
                case 2:
                    state = index < bytes.length ? (char) 3 : (char) 4;
                    break;
                case 3:
                    bytes[index] = (byte) (bytes[index] - key - 35);
                    index++;
                    state = 2;
                    break;
                case 4:
                    return new String(bytes);
                default:
                    state = 2;
                    break;
            }
        }
    }

    static {
        // Runs when the class loads, so the table is filled before any method can decode from it.
        A02();
    }

    public static void A02() {
        A06 = new byte[]{-115, -76, -65, -72, -84, -69, 107, -76, -66, 107, -71, -64, -73, -73, -126, -56, -63, -60, 118, -87, -108, -106, -95, -91, -102, -96, -97, 81, -107, -90, -93, -102, -97, -104, 81, -105, -102, -99, -106, 81, -108, -96, -98, -95, -93, -106, -92, -92, -102, -96, -97};
    }
}
