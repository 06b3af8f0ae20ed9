/*
 * Formats throwables into stack-trace text and recognises marker lines in traces. formatStackTrace
 * streams printStackTrace output through a chain of line writers into a string sink, and each
 * stage of the chain is optional. getFormattedStackTrace takes its limits from SdkConfig, while
 * currentStackTrace and sampledStackTrace capture the calling thread's trace without limits.
 * RepeatCollapsingWriter also uses the marker checks and frame normalization.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.support.annotation.Nullable;

import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StackTraceUtil {
    public static byte[] stringData;

    public static final Pattern stackTracePattern;

    /**
     * Decodes a slice of stringData by XOR-ing each byte with key and 89.
     */
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(stringData, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) (bytes[index] ^ key ^ 89);
        }
        return new String(bytes);
    }

    public static void initStringData() {
        stringData = new byte[]{70, 74, 72, 11, 67, 68, 70, 64, 71, 74, 74, 78, 11, 68, 65, 86, 41, 31, 24, 24, 15, 4, 30, 74, 25, 30, 11, 9, 1, 74, 30, 24, 11, 9, 15, 89, 45, 2, 90, 16, 5, 45, 2, 90, 42, 16, 92, 11, 95, 44, 90, 88, 42, 48, 92, 43, 44, 95, 91};
    }

    // Returns false when the source has no single line; otherwise checks it, then the lines before and after.
    public static boolean hasMarkerLine(StackTraceSource stackTraceSource) {
        String singleLine = stackTraceSource.getLine();
        if (singleLine == null) {
            return false;
        }
        if (containsMarker(singleLine)) {
            return true;
        }
        Iterator<String> it = stackTraceSource.getLinesBefore().iterator();
        while (it.hasNext()) {
            String beforeLine = it.next();
            if (containsMarker(beforeLine)) {
                return true;
            }
        }
        Iterator<String> it2 = stackTraceSource.getLinesAfter().iterator();
        while (it2.hasNext()) {
            if (containsMarker(it2.next())) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasMarker(StackTraceSource stackTraceSource) {
        return hasMarkerLine(stackTraceSource);
    }

    public static boolean containsMarker(String line) {
        // Plain substring test against a fixed 16-character marker, not a pattern match.
        return line.contains(decodeString(0, 16, 124));
    }

    public static String normalizeFrame(String line) {
        return extractFrame(line);
    }

    public static boolean matchesMarker(String line) {
        return containsMarker(line);
    }

    public static String currentStackTrace() {
        // Passing -1 for both limits and false for collapsing skips all optional stages, so the
        // whole trace is kept.
        return formatStackTrace(new Exception(decodeString(16, 19, 51)), -1, -1, false);
    }

    // Returns the current stack trace with a probability of 1 / rate, otherwise null.
    public static String sampledStackTrace(int rate) {
        if (rate <= 0) {
            return null;
        }
        // nextFloat is in [0, 1), so rate 1 always returns a trace and rate 4 does so about a
        // quarter of the time.
        if (new Random().nextFloat() < 1.0f / ((float) rate)) {
            return currentStackTrace();
        }
        return null;
    }

    public static String getFormattedStackTrace(Context context, @Nullable Throwable throwable) {
        int maxStacktraceLines = SdkConfig.getStackTraceMaxLines(context);
        return formatStackTrace(throwable, maxStacktraceLines, SdkConfig.getStackTraceMaxLineLength(context), SdkConfig.shouldCollapseRepeatedFrames(context));
    }

    public static String formatStackTrace(@Nullable Throwable throwable, int maxLines, int maxLineLength, boolean collapseRepeated) {
        if (throwable == null) {
            // The zero-length decode yields an empty string, which is also returned when
            // formatting fails.
            return decodeString(35, 0, 54);
        }
        try {
            StringBufferSink stringBufferSink = new StringBufferSink(null);
            LineWriter writer;
            // Negative limits disable their stage. The chain is built inside out, so lines reach
            // collapsing first, then line-count splitting, then per-line length limiting, then the
            // sink.
            if (maxLineLength >= 0) {
                writer = new LineLimitWriter(stringBufferSink, maxLineLength);
            } else {
                writer = stringBufferSink;
            }
            if (maxLines >= 0) {
                writer = new LineSplitWriter(writer, maxLines, maxLines);
            }
            LineWriter outputWriter = collapseRepeated ? new RepeatCollapsingWriter(writer) : writer;
            LineWriter lineBufferWriter = new LineBufferWriter(stringBufferSink, 1, outputWriter);
            throwable.printStackTrace(new PrintWriter(new WriterAdapter(lineBufferWriter)));
            // The chain must be flushed before the sink is read, because RepeatCollapsingWriter
            // holds its last run until flush.
            lineBufferWriter.flush();
            return stringBufferSink.toString();
        } catch (Exception exception) {
            return decodeString(35, 0, 54);
        }
    }

    public static String extractFrame(String line) {
        Matcher matcher = stackTracePattern.matcher(line);
        // The pattern must match the whole line; group 1 becomes the normalized frame, and
        // otherwise the line is returned as is.
        return matcher.matches() ? matcher.group(1) : line;
    }

    static {
        initStringData();
        // Must follow initStringData, since decodeString reads stringData.
        stackTracePattern = Pattern.compile(decodeString(35, 24, 40));
    }
}
