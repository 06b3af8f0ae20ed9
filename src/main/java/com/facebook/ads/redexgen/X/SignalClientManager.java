/*
 * Static entry points that own one process-wide SignalClient and route events to it. A07 builds
 * the config from the stored SignalClientSettings values and creates the client, but only when
 * none exists and the A0P flag allows it; A04 runs the same start on the background pool. A05
 * passes later ad responses to the client in the background, or starts the client when there is
 * none yet and the response turns the mode on. A02 forwards touch events, and A03 registers an
 * activity listener. The client goes into A01 only at the end of A07.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.ThreadPools;
import com.facebook.ads.redexgen.core.ActivityLifecycleTracker;
import com.facebook.ads.redexgen.core.AnalyticsHolder;
import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.ErrorInfo2;
import com.facebook.ads.redexgen.core.LogLevel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public final class SignalClientManager {
    public static byte[] A00;
    /**
     * Null until A07 succeeds. The client is stored only after its first response has been
     * applied, so readers never get one that is still being set up.
     */
    public static final AtomicReference<SignalClient> A01;

    static {
        A01();
        A01 = new AtomicReference<>();
    }

    @SuppressLint({"CatchGeneralException"})
    public static void A02(@Nullable final Activity activity, final MotionEvent ev) {
        // Any error is caught and logged through the current analytics holder, and dropped if
        // there is none, so nothing is thrown out of this method.
        try {
            // With the stored flag off, touches are dropped even if a client exists.
            if (!SignalClientSettings.A0P(activity)) {
                return;
            }

            final SignalClient client = A01.get();
            if (client != null) {
                client.A05(ev);
            }
        } catch (Throwable t) {
            AppContext2 context = AnalyticsHolder.getCurrent();
            if (context != null) {
                context.getErrorLogger().logError(A00(0, 7, 39), LogLevel.A0y, new ErrorInfo2(t));
            }
        }
    }

    public static void A03(final Context context) {
        // The context serves only for this check, since the listener is added to
        // ActivityLifecycleTracker for the whole process; any context that is not an Application
        // registers nothing.
        if (context instanceof Application) {
            ActivityLifecycleTracker.addListener(new ActivityTouchInterceptor());
        }
    }

    public static void A04(final AppContext2 context, @Nullable final String config) {
        // Runs SignalClientStartTask on the ThreadPools.BACKGROUND executor, so the caller never blocks on it.
        ThreadPools.BACKGROUND.execute(new SignalClientStartTask(context, config));
    }

    @SuppressLint({"CatchGeneralException"})
    public static void A05(final AppContext2 context, final String config) {
        if (!SignalClientSettings.A0P(context)) {
            return;
        }

        // With no client yet and the SignalClientHelper check passing, the config is handed to A04 and not also
        // sent through SignalResponseTask. With no client and the check failing, nothing happens.
        if (A01.get() == null) {
            // For example, with no client and a response whose mode code is 2, A04 starts the
            // client and A07 applies this response. With code 0 or no mode, the client stays null,
            // so the check below also skips.
            if (SignalClientHelper.A0E(SignalClientHelper.A03(config))) {
                A04(context, config);
                return;
            }
        }

        // Read again, because another thread may have stored a client since the first check.
        final SignalClient client = A01.get();
        if (client != null) {
            ThreadPools.BACKGROUND.execute(new SignalResponseTask(client, config, context));
        }

    }

    public static void A06(final AppContext2 context, final String config) {
        // Starts the client on the calling thread, unlike A04, which queues the start on the
        // background pool.
        A07(context, config);
    }

    @SuppressLint({"CatchGeneralException"})
    public static synchronized void A07(final AppContext2 context, @Nullable final String config) {
        try {
            if (A01.get() != null) {
                return;
            }

            if (!SignalClientSettings.A0P(context)) {
                return;
            }

            final SignalEventLogger analyticsLogger = new SignalEventLogger(context);
            final SignalCrashReporter crashReporter = new SignalCrashReporter(context);
            // Each stored value goes to its own builder setter: the debug log is always on, A0G
            // gets an empty map, and the compare option is fixed. Building the config also sets
            // SignalClientConfig's process-wide tolerances.
            final SignalClientConfig signalConfig = new SignalClientConfigBuilder()
                    .A0I(true)
                    .A04(SignalClientSettings.A05(context))
                    .A02(SignalClientSettings.A03(context))
                    .A03(SignalClientSettings.A04(context))
                    .A06(SignalClientSettings.A07(context))
                    .A0G(SignalClientSettings.A0M())
                    .A0A(analyticsLogger)
                    .A09(crashReporter.A00())
                    .A00(SignalClientSettings.A01(context))
                    .A0C(SignalCompareOption.A0F)
                    .A0F(SignalClientSettings.A0D(context))
                    .A0H(SignalClientSettings.A0N(context))
                    .A05(SignalClientSettings.A06(context))
                    .A0D(Build.class)
                    .A01(SignalClientSettings.A02(context))
                    .A08(SignalClientSettings.A09(context))
                    .A07(SignalClientSettings.A08(context))
                    .A0B(crashReporter)
                    .A0E(A00(7, 20, 14))
                    .A0K(SignalClientSettings.A0R(context))
                    .A0J();

            // A03 registers the listener only when the application context is an Application.
            if (SignalClientSettings.A0Q(context)) {
                A03(context.getApplicationContext());
            }

            // The starting mode comes from the stored settings, and the constructor sets up right
            // away when that mode is on.
            final SignalClient client = new SignalClient(
                                context,
                                signalConfig,
                                SignalClientSettings.A0A(context));
            if (config != null) {
                client.A06(config);
            }

            // If anything above throws, A01 stays null and a later A04, A05 or A06 call can try
            // again.
            A01.set(client);
        } catch (Throwable t) {
            context.getErrorLogger().logError(A00(0, 7, 39), LogLevel.A0y, new ErrorInfo2(t));
        }
    }

    // Decodes a slice of the string table.
    public static String A00(int offset, int length, int key) {
        // Copies the slice so the table stays unchanged, then XORs each byte with the key and with
        // 0x70.
        byte[] bytes = Arrays.copyOfRange(A00, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) (bytes[index] ^ key ^ 0x70);
        }
        return new String(bytes);
    }

    public static void A01() {
        // Runs from the static block, before A00 can be called.
        A00 = new byte[]{48, 50, 57, 50, 37, 62, 52, 31, 11, 26, 23, 27, 16, 29, 27, 33, 16, 27, 10, 9, 17, 12, 21, 80,
                26, 27, 6};
    }
}
