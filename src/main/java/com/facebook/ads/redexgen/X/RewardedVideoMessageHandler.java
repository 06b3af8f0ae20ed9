/*
 * Turns numbered Android Message events for a rewarded video ad into state changes and calls on
 * the RewardedAdState's listener. A6y first updates the AdEventListener2 and the state object for
 * errors, load success and activity destruction. Then, if the listener field A04 is set, it calls
 * the matching listener method. Server reward results reach only listeners that implement
 * S2SRewardedVideoAdListener, and the activity-destroyed event reaches only extended listeners.
 * Error messages return before any listener callback. Strings come from A00 slices of the static
 * A04 table.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ErrorInfo2;
import com.facebook.ads.redexgen.core.LogLevel;
import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AdEventListener2;
import com.facebook.ads.redexgen.core.AdLoaderBase;
import com.facebook.ads.redexgen.core.AdState3;
import com.facebook.ads.redexgen.core.MessageHandler;
import com.facebook.ads.redexgen.core.RewardedAdState;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdExtendedListener;
import com.facebook.ads.S2SRewardedVideoAdListener;

import java.util.Arrays;

public final class RewardedVideoMessageHandler implements MessageHandler {


    /**
     * Holds the ad, the listener in A04, and the long and int read on a successful load; A01(null)
     * clears the ad.
     */
    public final RewardedAdState A02;
    /**
     * Receives the load-state changes ahead of the listener pass.
     */
    public final AdEventListener2 A01;
    public final AdLoaderBase A00;
    /**
     * Here it is used only for its error logger.
     */
    public final AdContext A03;


    public RewardedVideoMessageHandler(final AdContext ctx,
               final RewardedAdState adState,
               final AdEventListener2 listener,
               final AdLoaderBase controller) {
        this.A03 = ctx;
        this.A02 = adState;
        this.A01 = listener;
        this.A00 = controller;
    }
    @Override
    public final void A6y(Message msg) {
        // Captured before the first switch, so later callbacks still receive the ad after
        // A01(null) has cleared it on the state.
        final RewardedVideoAd ad = this.A02.getAd();
        if (ad == null) {
            this.A03.getErrorLogger().logError(
                A00(82, 3, 110),
                LogLevel.A0A,
                new ErrorInfo2(A00(94, 17, 15)));
            return;
        }
        switch (msg.what) {
            // Codes 10 and 2103 are errors. A missing bundle sets AdState3.A04 and logs the whole
            // message instead of building an AdError.
            case 10:
            case 2103: {
                final Bundle extra = msg.getData().getBundle(A00(111, 17, 114));
                if (extra != null) {
                    final int errorCode = extra.getInt(A00(38, 18, 62));
                    final String errorMessage = extra.getString(A00(0, 21, 62));
                    final AdError error = new AdError(errorCode, errorMessage);
                    this.A01.ACP(error);
                    if (this.A02.A04 != null) {
                        this.A02.A04.onError(ad, error);
                    } else {
                        // With no listener, the error message is still written to logcat.
                        Log.e(A00(21, 17, 32), errorMessage);
                    }
                } else {
                    this.A01.ACN(AdState3.A04);
                    this.A03.getErrorLogger().logError(
                        A00(82, 3, 110),
                        LogLevel.A0K,
                        new ErrorInfo2(
                            A00(179, 27, 123),
                            A00(85, 9, 88) + msg));
                }
                // Returning here skips the listener pass, so onError is the only listener call an
                // error can produce.
                this.A02.A01(null);
                return;
            }
            // On load success the bundle's long goes to the state's A01 and its int to A00.
            // Without the bundle, both keep their previous values, and the log entry uses a
            // message different from the one in the error path.
            case 2100: {
                this.A01.ACT();
                final Bundle extra = msg.getData().getBundle(A00(111, 17, 114));
                if (extra != null) {
                    this.A02.A01 = extra.getLong(A00(56, 26, 115));
                    this.A02.A00 = extra.getInt(A00(128, 25, 63));
                } else {
                    this.A03.getErrorLogger().logError(
                        A00(82, 3, 110),
                        LogLevel.A0K,
                        new ErrorInfo2(
                            A00(153, 26, 78),
                            A00(85, 9, 88) + msg));
                }
                this.A02.A01(null);
                break;
            }
            // Activity destruction updates the callbacks and clears the ad; after that, only an
            // extended listener is told.
            case 2106:
                this.A01.ACZ();
                this.A02.A01(null);
                break;
            default:
                break;
        }

        // Listener callbacks run after the state updates above.
        if (this.A02.A04 == null) {
            return;
        }
        switch (msg.what) {
            case 2100:
                this.A02.A04.onAdLoaded(ad);
                return;
            case 2104:
                this.A02.A04.onAdClicked(ad);
                return;
            case 2105:
                this.A02.A04.onLoggingImpression(ad);
                return;
            case 2106:
                if (this.A02.A04 instanceof RewardedVideoAdExtendedListener) {
                    ((RewardedVideoAdExtendedListener) this.A02.A04)
                        .onRewardedVideoActivityDestroyed();
                    return;
                }
                return;
            // The close (2110) and completion (3000) events go to any listener, with no interface
            // check.
            case 2110:
                this.A02.A04.onRewardedVideoClosed();
                return;
            case 3000:
                this.A02.A04.onRewardedVideoCompleted();
                return;
            case 3001:
                // Server reward results are dropped silently for listeners that do not implement
                // S2SRewardedVideoAdListener.
                if (this.A02.A04 instanceof S2SRewardedVideoAdListener) {
                    ((S2SRewardedVideoAdListener) this.A02.A04)
                        .onRewardServerSuccess();
                    return;
                }
                return;
            case 3002:
                if (this.A02.A04 instanceof S2SRewardedVideoAdListener) {
                    ((S2SRewardedVideoAdListener) this.A02.A04)
                        .onRewardServerFailed();
                    return;
                }
                return;
            default:
                return;
        }
    }

    // Strings are stored shifted; subtracting the key restores them.
    public static String A00(int offset, int len, int shift) {
        // Same scheme as the interstitial handler, but it subtracts shift plus 49; shift 110
        // lowers each byte by 159, which wraps within the byte range.
        final byte[] unscrambled = Arrays.copyOfRange(A04, offset, offset + len);
        for (int i = 0; i < unscrambled.length; i++) {
            unscrambled[i] -= shift + 49;
        }
        return new String(unscrambled);
    }

    /**
     * Built once by the static initializer before any A00 call; A00 reads ranges of it up to
     * offset 206 in this class.
     */
    public static byte[] A04;
    public static void A01() {
        A04 = new byte[] {-62, -61, -63, -50, -76, -63, -63, -66, -63, -50, -68, -76, -62, -62, -80, -74, -76, -50, -70, -76, -56, -105,
            -109, -110, -58, -75, -70, -74, -65, -76, -74, -97, -74, -59, -56, -64, -61, -68, -72, -67, -61, -50, -76, -63, -63, -66, -63, -50,
            -78, -66, -77, -76, -50, -70, -76, -56, -16, -13, -14, -21, 3, -19, -14, -6, -27, -16, -19, -24, -27, -8, -19, -13, -14, 3, -8,
            -19, -15, -23, 3, -17, -23, -3, 0, 15, 8, -42, -18, -4, -4, -22, -16, -18, -61, -87, -127, -92, 96, -81, -94, -86, -91, -93, -76,
            96, -87, -77, 96, -82, -75, -84, -84, -27, -8, -15, -25, -17, -24, 2, -24, -5, -9, -11, -28, -10, 2, -18, -24, -4, -71, -66,
            -60, -49, -62, -58, -49, -58, -71, -76, -75, -65, -49, -76, -59, -62, -79, -60, -71, -65, -66, -49, -69, -75, -55, -52, -24, -14,
            -14, -24, -19, -26, -97, -31, -12, -19, -29, -21, -28, -97, -27, -18, -15, -97, -20, -28, -14, -14, -32, -26, -28, -7, 21,
            31, 31, 21, 26, 19, -52, 14, 33, 26, 16, 24, 17, -52, 18, 27, 30, -52, 25, 17, 31, 31, 13, 19, 17, -38
        };
    }

    static {
        A01();
    }
}
