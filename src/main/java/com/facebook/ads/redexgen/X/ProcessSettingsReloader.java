package com.facebook.ads.redexgen.X;

/**
 * Reloads a settings loader (ProcessSettingsLoader) when its section of the start-up answer changes.
 */
public final class ProcessSettingsReloader implements Runnable {
    public final ProcessSettingsLoader A00;

    public ProcessSettingsReloader(ProcessSettingsLoader loader) {
        this.A00 = loader;
    }

    @Override
    public void run() {
        ProcessSettingsLoader.A03(this.A00);
    }
}
