/*
 * Reads whether music is active through AudioSignalProvider's A01 accessor and wraps the boolean
 * as a signal value with A0F.
 */
package com.facebook.ads.redexgen.X;

/**
 * Collector of whether music is playing.
 */
public final class MusicActiveProvider implements SignalCollector {
    public final AudioSignalProvider A00;

    public MusicActiveProvider(AudioSignalProvider provider) {
        this.A00 = provider;
    }

    @Override
    public final SignalValue A4p() {
        return this.A00.A0F(AudioSignalProvider.A01(this.A00).isMusicActive());
    }
}
