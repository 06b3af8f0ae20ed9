/*
 * Wraps isSpeakerphoneOn, called on the object that AudioSignalProvider.A01 returns, as a boolean
 * signal on each call.
 */
package com.facebook.ads.redexgen.X;

/**
 * Collector of whether the speakerphone is on.
 */
public final class SpeakerphoneProvider implements SignalCollector {
    public final AudioSignalProvider A00;

    public SpeakerphoneProvider(AudioSignalProvider provider) {
        this.A00 = provider;
    }

    @Override
    public final SignalValue A4p() {
        return this.A00.A0F(AudioSignalProvider.A01(this.A00).isSpeakerphoneOn());
    }
}
