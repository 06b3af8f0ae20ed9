package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Tells SDK crashes from others: a crash is the SDK's when a frame of the throwable, or of one of
 * its causes, carries the SDK marker of StackTraceUtil.
 */
public final class CrashReportFilter {

    public CrashReportFilter() {
    }

    public boolean isSdkCrash(Throwable throwable) {
        return StackTraceUtil.hasMarker(new ThrowableFrames(throwable));
    }

    /**
     * The frames of a throwable as a StackTraceSource: the line is the frame that threw, the lines
     * after it are its callers, the lines before it are the frames of the causes (what happened
     * first).
     */
    private static final class ThrowableFrames implements StackTraceSource {
        private final StackTraceElement[] frames;
        private final Throwable throwable;

        ThrowableFrames(Throwable throwable) {
            this.throwable = throwable;
            this.frames = throwable.getStackTrace();
        }

        @Override
        @Nullable
        public String getLine() {
            return this.frames.length > 0 ? this.frames[0].toString() : null;
        }

        @Override
        public Iterable<String> getLinesBefore() {
            List<String> lines = new ArrayList<>();
            // A cause chain may loop; each throwable is read once.
            Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
            seen.add(this.throwable);
            Throwable cause = this.throwable.getCause();
            while (cause != null && seen.add(cause)) {
                for (StackTraceElement frame : cause.getStackTrace()) {
                    lines.add(frame.toString());
                }
                cause = cause.getCause();
            }
            return lines;
        }

        @Override
        public Iterable<String> getLinesAfter() {
            List<String> lines = new ArrayList<>();
            for (int index = 1; index < this.frames.length; index++) {
                lines.add(this.frames[index].toString());
            }
            return lines;
        }
    }
}
