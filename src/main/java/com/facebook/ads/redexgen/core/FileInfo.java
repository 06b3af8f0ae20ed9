package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;

import java.io.File;
import java.util.Arrays;

import com.facebook.ads.redexgen.X.MapSignalValue;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a snapshot of one optional file's existence flags, size and modification time, taken once
 * in the constructor, and writes it as a small JSON object under a name the caller gives. A null
 * file gives zero for all three values. A7G compares by absolute path plus the three values, and
 * ACe gives a fixed size estimate from the three key lengths.
 */
public final class FileInfo implements MapSignalValue {
    public static byte[] encodedStrings;

    @Nullable
    public final File file;
    public final int flags;
    public final long length;
    public final long lastModified;

    // Decodes a string from the shared byte table.
    public static String decode(int start, int byteCount, int offset) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, start, start + byteCount);
        for (int i = 0; i < copyOfRange.length; i++) {
            copyOfRange[i] = (byte) (copyOfRange[i] - offset - 54);
        }
        return new String(copyOfRange);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{-67, -48, -48, -40, -47, -38, 29, 30, 37};
    }

    static {
        initEncodedStrings();
    }

    public FileInfo(@Nullable File file) {
        this.file = file;
        // File.lastModified and length return 0 for a file that does not exist, so a missing file
        // and a null file record the same numbers.
        this.lastModified = this.file != null ? this.file.lastModified() : 0;
        this.length = this.file != null ? this.file.length() : 0;
        this.flags = computeFlags(file);
    }

    private final JSONObject putInto(String name, JSONObject deviceSignals) throws JSONException {
        JSONObject thisJson = new JSONObject();
        thisJson.put(decode(0, 3, 38), this.flags);
        thisJson.put(decode(3, 3, 54), this.length);
        thisJson.put(decode(6, 3, 123), this.lastModified);
        // The nested object replaces any earlier entry of the same name in the caller's JSON, and
        // that same object is returned for chaining.
        deviceSignals.put(name, thisJson);
        return deviceSignals;
    }

    @Override
    @SuppressLint({"BadMethodUse-java.io.File.getAbsolutePath"})
    public final boolean A7G(Object obj) {
        // The argument must be a FileInfo; when either side has no file the result is false, even
        // for two null files.
        FileInfo fileInfo = (FileInfo) obj;
        boolean z = false;
        if (this.file != null) {
            z = false;
            if (fileInfo.file != null) {
                z = this.file.getAbsolutePath().equals(fileInfo.file.getAbsolutePath()) && this.flags == fileInfo.flags && this.length == fileInfo.length && this.lastModified == fileInfo.lastModified;
            }
        }
        return z;
    }

    @Override
    public final int ACe() {
        // Key bytes use the platform default charset, and the added 4 and 16 equal the byte widths
        // of one int and two longs.
        return decode(0, 3, 38).getBytes().length + decode(3, 3, 54).getBytes().length + decode(6, 3, 123).getBytes().length + 4 + 16;
    }

    @Override
    public final JSONObject ACu(Object key, JSONObject request) throws JSONException {
        return putInto((String) key, request);
    }

    // Bits: 1 file, 2 directory, 4 absolute path, 8 hidden; 0 when missing.
    public static int computeFlags(@Nullable File file) {
        int ret = 0;
        if (file != null && file.exists()) {
            if (file.isFile()) {
                ret = 0 | 1;
            }
            if (file.isDirectory()) {
                ret |= 2;
            }
            if (file.isAbsolute()) {
                ret |= 4;
            }
            if (file.isHidden()) {
                // Example: an existing hidden regular file at an absolute path gives 1 | 4 | 8 =
                // 13.
                return ret | 8;
            }
            return ret;
        }
        return 0;
    }
}
