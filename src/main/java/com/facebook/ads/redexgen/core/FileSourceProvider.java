package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.SignalCollector;
import com.facebook.ads.redexgen.X.SignalSourceEntry;
import com.facebook.ads.redexgen.X.SignalValue;

import java.util.HashMap;
import java.util.List;

/**
 * Collects a FileInfo snapshot of each enabled configured path, keyed by the path as configured.
 * Placeholders in a path are expanded and the result canonicalised before the file is read.
 */
public final class FileSourceProvider implements SignalCollector {
    private final FileSystemSignals fileSystemSignals;
    private final List<SignalSourceEntry> entries;

    public FileSourceProvider(FileSystemSignals fileSystemSignals, List<SignalSourceEntry> entries) {
        this.fileSystemSignals = fileSystemSignals;
        this.entries = entries;
    }

    @Override
    public final SignalValue A4p() {
        HashMap<String, FileInfo> files = new HashMap<>();
        for (SignalSourceEntry entry : this.entries) {
            if (entry.A02()) {
                String path = (String) entry.A01();
                files.put(path, new FileInfo(FileSystemSignals.getFile(
                        FileSystemSignals.getExpandedPath(path))));
            }
        }
        return FileSystemSignals.newSignal(this.fileSystemSignals, files);
    }
}
