package com.facebook.ads.redexgen.core;

/**
 * Names the runtime the app runs on: VM name and version, e.g. "Dalvik 2.1.0" on ART.
 */
public final class RuntimeInfo {
    private RuntimeInfo() {
    }

    public static String getSummary() {
        return System.getProperty("java.vm.name") + " " + System.getProperty("java.vm.version");
    }
}
