/*
 * Keeps the app's minimum SDK version in static fields and loads it at most once per process on a
 * background thread. getSdkVersion never blocks: it starts the load if needed and returns
 * sdkVersion right away, so early calls see -1 until SdkVersionLoader stores a value and marks the
 * state LOADED. The version is read either from ApplicationInfo or by parsing a manifest XML
 * asset, and the loader picks between them by API level.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.support.annotation.VisibleForTesting;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SdkVersionCache {

    static {
        initStrings();
    }

    /**
     * Holds -1 until a load finishes.
     */
    public static int sdkVersion = -1;

    /**
     * Volatile, so state changes made on the loader thread are seen by callers on other threads.
     */
    public static volatile SdkVersionState state = SdkVersionState.NOT_LOADED;

    /**
     * Returns the value it assigned.
     */
    public static int setSdkVersion(int sdkVersion) {
        return SdkVersionCache.sdkVersion = sdkVersion;
    }

    public static int getSdkVersion(final Context context) {
        if (SdkVersionCache.state == SdkVersionState.NOT_LOADED) {
            ensureLoaded(context);
        }
        return SdkVersionCache.sdkVersion;
    }

    // All exceptions are swallowed and 0 is returned, but lint complains.
    @SuppressLint("CatchGeneralException")
    public static int readManifestSdkVersion(final Context context) {
        // The parser is closed in the finally block even when parsing returns early. Any
        // Throwable, such as a missing asset or a bad number, yields 0.
        try {
            final XmlResourceParser parser =
                    context.getAssets().openXmlResourceParser(decodeString(0, 19, 37));
            try {
                return parseMinSdkVersion(parser);
            } finally {
                parser.close();
            }
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * ApplicationInfo.minSdkVersion exists only from API 24, and the loader calls this method only
     * on that range. An unknown package name gives 0.
     */
    public static int readMinSdkVersion(final Context context) {
        try {
            final ApplicationInfo info =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            0);
            return info.minSdkVersion;
        } catch (final PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getMinSdkVersion(final Context context) {
        return readMinSdkVersion(context);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public static int parseMinSdkVersion(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // Advances through events until END_DOCUMENT. At each start tag with the matching name, it
        // scans the attributes and parses the first matching one as an int. A matching tag without
        // that attribute does not stop the scan. A non-numeric value throws NumberFormatException.
        do {
            if (parser.next() == XmlPullParser.END_DOCUMENT) {
                break;
            }
            if (parser.getEventType() == XmlPullParser.START_TAG &&
                    parser.getName().equals(decodeString(32, 8, 118))) {
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    if (parser.getAttributeName(i).equals(decodeString(19, 13, 4))) {
                        return Integer.parseInt(parser.getAttributeValue(i));
                    }
                }
            }
        } while (true);
        // Reached when no matching tag and attribute exist, so an empty document gives 0.
        return 0;
    }

    // Starts asynchronous loading unless the sdk version is already loaded.
    public static void ensureLoaded(final Context context) {
        // While the state is LOADING, startLoading does nothing, so a repeated call does not queue
        // a second task.
        if (!isLoaded()) {
            startLoading(context);
        }
    }

    /**
     * This method loads sdk version asynchronously. Internally, it starts a background thread,
     * which reads the sdk version from the prefs cache or, if it is missing there, from the
     * package info (API 24+) or {@link #readManifestSdkVersion(Context)}.
     */
    public static void startLoading(final Context context) {
        if (SdkVersionCache.state == SdkVersionState.NOT_LOADED) {
            SdkVersionCache.state = SdkVersionState.LOADING;
            // Each load gets its own single-thread executor. Calling shutdown right after execute
            // lets the queued task finish and then lets the thread end.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new SdkVersionLoader(context));
            executor.shutdown();
        }
    }

    public static boolean isLoaded() {
        return state == SdkVersionState.LOADED;
    }

    public static String decodeString(int i, int i2, int i3) {
        byte[] copyOfRange = Arrays.copyOfRange(encodedStrings, i, i + i2);
        for (int i4 = 0; i4 < copyOfRange.length; i4++) {
            // Subtracts i3 + 27 from each byte of the slice.
            copyOfRange[i4] = (byte) ((copyOfRange[i4] - i3) - 27);
        }
        return new String(copyOfRange);
    }

    public static void initStrings(){
        encodedStrings = new byte[] {-127, -82, -92, -78, -81, -87, -92, -115, -95, -82, -87, -90, -91, -77, -76, 110, -72, -83, -84, -116, -120, -115, 114, -125, -118, 117, -124, -111, -110, -120, -114, -115, 6, 4, -10, 4, -66, 4, -11, -4};
    }

    public static byte[] encodedStrings;
}
