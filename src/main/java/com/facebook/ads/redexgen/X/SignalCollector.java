package com.facebook.ads.redexgen.X;

/**
 * One device-signal collector: each call reads the device and returns the signal it finds. It may
 * throw; the collection loop turns a throw into an error signal.
 */
public interface SignalCollector {
    SignalValue A4p() throws Exception;
}
