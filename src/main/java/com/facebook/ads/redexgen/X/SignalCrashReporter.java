/*
 * Turns a throwable from the signal client into a crash report. ABy skips null throwables and a
 * sampled share set by SignalClientSettings.A00, renders the stack trace to text and cuts it to at
 * most 500 characters. It then hands the report to the SignalCrashLogger built once in the
 * constructor from the same context, with the crash category and event name, an empty extra map,
 * no details, the message and the class's simple name.
 */
package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AppContext2;

import android.annotation.SuppressLint;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public final class SignalCrashReporter implements SignalErrorHandler {
    public final AppContext2 A01;
    public final SignalCrashLogger A00;

    public SignalCrashReporter(final AppContext2 context) {
        A01 = context;
        A00 = new SignalCrashLogger(context);
    }

    public final SignalCrashLogger A00() {
        return A00;
    }

    @Override
    @SuppressLint({"BadMethodUse-java.lang.String.length"})
    public final void ABy(final Throwable throwable) {
        // SignalClientSettings.A00 acts as the fraction of reports dropped: with 0.25, about a quarter are skipped,
        // and with 1 or more all are. A null throwable is ignored.
        if (throwable == null || (SignalClientSettings.A00(A01) >= Math.random())) {
            return;
        }

        final StringWriter stackTraceWriter = new StringWriter();
        // printStackTrace writes the full trace, causes included, into the in-memory writer.
        throwable.printStackTrace(new PrintWriter(stackTraceWriter));
        String trace = stackTraceWriter.toString();
        String subtrace = null;

        if (trace != null) {
            // A 1200-character trace keeps its first 500 characters, so the cut may fall mid-line.
            // A shorter trace passes whole.
            subtrace = trace.length() > 500 ? trace.substring(0, 500) : trace;
        }

        this.A00
                .A7p(
                        SignalCrashCategory.A03.A02(),
                        SignalEventName.A06.A02(),
                        new HashMap<>(),
                        null,
                        throwable.getMessage(),
                        subtrace,
                        throwable.getClass().getSimpleName());
    }
}
