package com.facebook.ads.redexgen.core;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files from the least recently modified to the most recent (FileUtils.touch marks a use),
 * equal times by name.
 */
public final class FileOrderComparator implements Comparator<File> {
    @Override
    public int compare(File first, File second) {
        int byTime = Long.compare(first.lastModified(), second.lastModified());
        return byTime != 0 ? byTime : first.getName().compareTo(second.getName());
    }
}
