package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import com.facebook.ads.redexgen.X.SignalClientConfig;
import com.facebook.ads.redexgen.X.SignalCollector;
import com.facebook.ads.redexgen.X.SignalProviderBase;
import com.facebook.ads.redexgen.X.SignalSourceEntry;
import com.facebook.ads.redexgen.X.SignalValue;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

/**
 * Turns paths into FileInfo signals. expandPath substitutes the placeholders matched by a decoded
 * regular expression and canonicalizes the result, toFile splits a path into a parent and a name,
 * and createFetcher hands a list of source entries to FileSourceProvider together with this
 * instance. A collected map becomes a signal through newSignal, stamped with the elapsed-realtime
 * clock. Strings come from a byte table decoded by XOR, which the static block loads before TAG is
 * set.
 */
public final class FileSystemSignals extends SignalProviderBase {
    public static byte[] encodedStrings;
    public static final String TAG;

    static {
        initEncodedStrings();
        TAG = FileSystemSignals.class.getSimpleName();
    }

    public FileSystemSignals(Context context, SignalClientConfig config) {
        super(context, config);
    }

    public static SignalValue newSignal(FileSystemSignals fileSystemSignals, HashMap map) {
        return fileSystemSignals.buildSignal(map);
    }

    @SuppressLint({"Nullable Dereference"})
    private SignalValue buildSignal(HashMap<String, FileInfo> streamCollectedFiles) {
        // elapsedRealtime counts from boot and includes sleep, so these timestamps compare only
        // within one boot; A02 comes from the base class.
        return new SignalValueMap<>(SystemClock.elapsedRealtime(), A02(), streamCollectedFiles, ResultStatus.STRING);
    }

    // Decodes a string from the shared byte table.
    public static String decode(int start, int byteCount, int xor) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, start, start + byteCount);
        for (int i = 0; i < copyOfRange.length; i++) {
            // XOR with the caller's key and a fixed 109 is its own inverse, so the same routine
            // would also produce the table from plain text.
            copyOfRange[i] = (byte) (copyOfRange[i] ^ xor ^ 109);
        }
        return new String(copyOfRange);
    }

    // Splits the path at its last separator; null when that fails.
    @Nullable
    @SuppressLint({"CatchGeneralException", "BadMethodUse-android.util.Log.e"})
    public static File toFile(String path) {
        File file = null;
        try {
            // Example: "/a/b" gives parent "/a" and name "b". A path with no separator gives
            // lastIndexOf -1 and substring(0, -1) throws, as does a null path; the exception is
            // logged and null is returned.
            file = new File(path.substring(0, path.lastIndexOf(File.separator)), path.substring(path.lastIndexOf(File.separator) + 1));
        } catch (Exception e) {
            Log.e(TAG, decode(24, 26, 35), e);
        }
        return file;
    }

    public static File getFile(String path) {
        return toFile(path);
    }

    // Replaces a known placeholder with the external storage directory, anything else with an empty string.
    public static String resolveVariable(String filePath) {
        char c;
        // The hash is checked first and equals then confirms the match, since different strings
        // can share a hash code.
        switch(filePath.hashCode()) {
            case 902502675:
                if (filePath.equals(decode(50, 8, 32))) {
                    c = 0;
                    break;
                } else {
                    c = '\uffff';
                    break;
                }
            default:
                c = '\uffff';
                break;
        }
        String str = null;
        switch(c) {
            case 0:
                str = Environment.getExternalStorageDirectory().toString();
                break;
            default:
                str = decode(24, 0, 15);
                break;
        }
        return str;
    }

    @SuppressLint({"BadMethodUse-android.util.Log.e"})
    public static String expandPath(String filePath) {
        StringBuffer sb = new StringBuffer();
        Matcher m = Pattern.compile(decode(0, 6, 19)).matcher(filePath);
        while (m.find()) {
            // Each match is replaced by resolveVariable's result, and the text between matches is
            // copied by appendReplacement and the rest by appendTail.
            m.appendReplacement(sb, resolveVariable(m.group()));
        }
        m.appendTail(sb);
        String sb2 = sb.toString();
        String canonicalizedPath = sb2;
        try {
            // getCanonicalPath resolves "." and ".." segments and symbolic links; on IOException
            // the expanded but uncanonicalized path is kept and the error is logged.
            canonicalizedPath = new File(sb2).getCanonicalPath();
        } catch (IOException e) {
            Log.e(TAG, decode(6, 18, 37), e);
        }
        return canonicalizedPath;
    }

    public static String getExpandedPath(String filePath) {
        return expandPath(filePath);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{66, 80, 84, 65, 34, 64, 24, 41, 58, 59, 45, 104, 13, 38, 62, 104, 30, 41, 58, 33, 41, 42, 36, 45, 11, 60, 60, 33, 60, 110, 44, 59, 39, 34, 42, 39, 32, 41, 110, 40, 39, 34, 43, 110, 1, 44, 36, 43, 45, 58, 113, 8, 21, 25, 18, 30, 9, 115};
    }

    /**
     * The returned collector keeps this provider and the given list.
     */
    public final SignalCollector createFetcher(List<SignalSourceEntry> entryList) {
        return new FileSourceProvider(this, entryList);
    }
}
