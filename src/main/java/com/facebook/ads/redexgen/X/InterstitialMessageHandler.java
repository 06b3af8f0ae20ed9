/*
 * Turns numbered Android Message events for an interstitial ad into state changes and listener
 * callbacks. A6y makes three passes over msg.what. The first updates the AdEventListener2 and the
 * AdContext3 for errors, load success and dismissal. The second calls the context's A02() ad
 * listener, and the third calls the A04() reward listener; each pass stops early when its target
 * is null. Error messages return after the first pass. Log tags, bundle keys and messages come
 * from A00, which reads slices of the static A04 byte table.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ErrorInfo2;
import com.facebook.ads.redexgen.core.LogLevel;
import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AdContext3;
import com.facebook.ads.redexgen.core.AdEventListener2;
import com.facebook.ads.redexgen.core.AdLoaderBase;
import com.facebook.ads.redexgen.core.AdState3;
import com.facebook.ads.redexgen.core.MessageHandler;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;

import java.util.Arrays;

public final class InterstitialMessageHandler implements MessageHandler {


    /**
     * Receives the load-state changes (ACP, ACN, ACT, ACZ), which always come before any listener
     * callback for the same message.
     */
    public final AdEventListener2 A01;
    public final AdLoaderBase A00;
    /**
     * Holds the current ad and both listeners; A0C(null) clears the ad after a load or an error.
     */
    public final AdContext3 A02;
    /**
     * In this class it is used only for its error logger.
     */
    public final AdContext A03;


    public InterstitialMessageHandler(
        final AdContext ctx,
        final AdContext3 state,
        final AdEventListener2 listener,
        final AdLoaderBase adController) {
        this.A03 = ctx;
        this.A02 = state;
        this.A01 = listener;
        this.A00 = adController;
    }

    @Override
    public final void A6y(final Message msg) {
        // The ad is captured before any pass. Clearing it on the context later does not stop the
        // listener passes from receiving it, and a message that arrives with no ad is only logged.
        final InterstitialAd ad = this.A02.getAd();
        if (ad == null) {
            this.A03.getErrorLogger().logError(
                A00(82, 3, 46),
                LogLevel.A0A,
                new ErrorInfo2(A00(94, 17, 22)));
            return;
        }
        switch (msg.what) {
            // Codes 10 and 1023 are both errors; the code and message come from the nested bundle.
            // If the bundle is missing, the state becomes AdState3.A04 and the whole message is
            // added to the log entry instead.
            case 10:
            case 1023: {
                final Bundle extra = msg.getData().getBundle(A00(111, 17, 67));
                if (extra != null) {
                    final int errorCode = extra.getInt(A00(38, 18, 88));
                    final String errorMessage = extra.getString(A00(0, 21, 47));
                    final AdError error = new AdError(errorCode, errorMessage);
                    this.A01.ACP(error);
                    // With no listener, the error message still reaches logcat.
                    if (this.A02.A02() != null) {
                        this.A02.A02().onError(ad, error);
                    } else {
                        Log.e(A00(21, 17, 2), errorMessage);
                    }
                } else {
                    this.A01.ACN(AdState3.A04);
                    this.A03.getErrorLogger().logError(
                        A00(82, 3, 46),
                        LogLevel.A0K,
                        new ErrorInfo2(A00(128, 27, 102),
                            A00(85, 9, 6) + msg));
                }
                // The return skips both listener passes, so onError is the only listener call an
                // error can produce.
                this.A02.A0C(null);
                return;
            }
            // On load success the bundle's long is stored through A0B, and the ad is cleared on
            // the context; control then continues to the listener pass, which calls onAdLoaded.
            case 1020: {
                this.A01.ACT();
                final Bundle extra = msg.getData().getBundle(A00(111, 17, 67));
                if (extra != null) {
                    this.A02.A0B(extra.getLong(A00(56, 26, 62)));
                } else {
                    this.A03.getErrorLogger().logError(
                        A00(82, 3, 46),
                        LogLevel.A0K,
                        new ErrorInfo2(A00(128, 27, 102),
                            A00(85, 9, 6) + msg));
                }
                this.A02.A0C(null);
                break;
            }
            // Dismissal updates the callbacks here, then onInterstitialDismissed runs in the next
            // pass.
            case 1022:
                this.A01.ACZ();
                break;
            default:
                break;
        }

        // Listener callbacks run after the state updates above.
        if (this.A02.A02() == null) {
            return;
        }
        switch (msg.what) {
            case 1020:
                this.A02.A02().onAdLoaded(ad);
                return;
            case 1021:
                this.A02.A02().onInterstitialDisplayed(ad);
                return;
            case 1022:
                this.A02.A02().onInterstitialDismissed(ad);
                return;
            case 1024:
                this.A02.A02().onAdClicked(ad);
                return;
            case 1025:
                this.A02.A02().onLoggingImpression(ad);
                return;
            case 1026:
                // Only extended listeners get the activity-destroyed event. This case breaks
                // instead of returning, but 1026 matches nothing in the reward pass.
                if (this.A02.A02() instanceof InterstitialAdExtendedListener) {
                    ((InterstitialAdExtendedListener) this.A02.A02())
                        .onInterstitialActivityDestroyed();
                }
                break;
            default:
                break;
        }

        // Codes 3000 to 3002 reach this pass because the listener switch ignores them.
        if (this.A02.A04() == null) {
            return;
        }
        switch (msg.what) {
            case 3000:
                this.A02.A04().onRewardedAdCompleted();
                return;
            case 3001:
                this.A02.A04().onRewardedAdServerSucceeded();
                return;
            case 3002:
                this.A02.A04().onRewardedAdServerFailed();
                return;
            default:
                return;
        }
    }

    // Strings are stored shifted; subtracting the key restores them.
    public static String A00(int offset, int len, int shift) {
        // Copies len bytes starting at offset, then subtracts shift plus 35 from each byte with
        // byte wraparound; a call with shift 46 lowers every byte by 81. The String is built with
        // the platform default charset.
        final byte[] unscrambled = Arrays.copyOfRange(A04, offset, offset + len);
        for (int i = 0; i < unscrambled.length; i++) {
            unscrambled[i] -= shift + 35;
        }
        return new String(unscrambled);
    }

    /**
     * Filled once by A01 from the static initializer, so it is ready before any A00 call; the
     * offsets passed to A00 index into this table.
     */
    public static byte[] A04;
    public static void A01() {
        A04 = new byte[] {
            -91, -90, -92, -79, -105, -92, -92, -95, -92, -79, -97, -105, -91, -91, -109, -103, -105, -79, -99, -105, -85, 107,
            103, 102, -102, -119, -114, -118, -109, -120, -118, 115, -118, -103, -100, -108, -105, -112, -60, -55, -49, -38, -64, -51,
            -51, -54, -51, -38, -66, -54, -65, -64, -38, -58, -64, -44, -83, -80, -81, -88, -64, -86, -81, -73, -94, -83, -86, -91,
            -94, -75, -86, -80, -81, -64, -75, -86, -82, -90, -64, -84, -90, -70, -78, -63, -70, 118, -114, -100, -100, -118, -112,
            -114, 99, 73, 122, -99, 89, -88, -101, -93, -98, -100, -83, 89, -94, -84, 89, -89, -82, -91, -91, -88, -69, -76, -86, -78,
            -85, -59, -85, -66, -70, -72, -89, -71, -59, -79, -85, -65, -42, -14, -4, -4, -14, -9, -16, -87, -21, -2, -9, -19, -11, -18,
            -87, -17, -8, -5, -87, -10, -18, -4, -4, -22, -16, -18, -73
        };
    }

    static {
        A01();
    }
}
