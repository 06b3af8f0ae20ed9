package com.facebook.ads.redexgen.core;

/**
 * Collects short entries between two sends of the periodic report (ErrorReporter3.flush).
 */
public interface ReportBuffer {
    void add(String entry);

    // The collected entries as one text, one entry a line.
    String snapshot();

    void reset();
}
