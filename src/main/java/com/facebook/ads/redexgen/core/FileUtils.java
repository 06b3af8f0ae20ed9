/*
 * Small file helpers for the cache: listing a directory in FileOrderComparator order, refreshing a
 * file's modification time, recreating a file empty and making sure a directory exists. touch
 * falls back to forceTouch when setLastModified fails, and forceTouch falls back to createFile for
 * empty files.
 */
package com.facebook.ads.redexgen.core;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class FileUtils {

    public static byte[] encodedStrings;
    public static void initStrings() {
        encodedStrings = new byte[] {22, 59, 68, 55, 53, 70, 65, 68, 75, -14, -9, 69, -14, 53, 51, 64, -7, 70, -14,
                52, 55, -14, 53, 68, 55, 51, 70, 55, 54, 31, 76, 76, 73, 76, -6, 76, 63, 61, 76,
                63, 59, 78, 63, -6, 84, 63, 76, 73, 7, 77, 67, 84, 63, -6, 64, 67, 70, 63, -6,
                -98, -25, -15, -98, -20, -19, -14, -98, -30, -25, -16, -29, -31, -14, -19, -16, -9,
                -97, -81, -46, -43, -50, -119, 22, 67, 67, 64, 67, -15, 68, 54, 69, -15, 61, 50,
                68, 69, -15, 62, 64, 53, 58, 55, 58, 54, 53, -15, 53, 50, 69, 54, -15, 69, 64,
                -15, 62, 67, 48,
        };
    }
    static {
        initStrings();
    }

    public static List<File> listSortedFiles(final File cacheDir) {
        // A directory that cannot be listed yields this empty LinkedList.
        List<File> filesList = new LinkedList<File>();
        File[] result = cacheDir.listFiles();
        if (result != null) {
            // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add
            // or remove elements.
            filesList = Arrays.asList(result);
            Collections.sort(filesList, new FileOrderComparator());
        }
        return filesList;
    }

    public static void touch(File file) throws IOException {
        // A missing file is left alone without an error.
        if (file.exists()) {
            long timestamp = System.currentTimeMillis();
            // When setLastModified reports failure, forceTouch writes to the file instead, and the
            // timestamp comparison confirms that the write moved the time forward.
            boolean didWork = file.setLastModified(timestamp);
            if (!didWork) {
                forceTouch(file);
                if (file.lastModified() < timestamp) {

                    throw new IOException(decode(82,32,109) + file);
                }
            }
        }
    }

    // rewrites the last byte so the file system updates the modification time
    public static void forceTouch(final File file) throws IOException {
        final long fileStartSize = file.length();
        // An empty file has no last byte to rewrite, so it is deleted and recreated instead.
        if (fileStartSize == 0L) {
            createFile(file);
        } else {
            final RandomAccessFile randomAccessFile = new RandomAccessFile(file, decode(114,3,104));
            try {
                // Reads the final byte and writes the same value back, leaving the contents
                // unchanged.
                randomAccessFile.seek(fileStartSize - 1L);
                final byte fileEndByte = randomAccessFile.readByte();
                randomAccessFile.seek(fileStartSize - 1L);
                randomAccessFile.write(fileEndByte);
            } finally {
                randomAccessFile.close();
            }
        }
    }

    /**
     * Replaces the file with an empty one. The file must exist, because a failed delete throws
     * before createNewFile is tried.
     */
    public static void createFile(File file) throws IOException {
        //file reset
        if (!file.delete() || !file.createNewFile()) {

            throw new IOException(decode(29,30,118) + file);
        }
    }

    /**
     * Synchronized on the class, so two callers of this method cannot race between the exists
     * check and mkdirs.
     */
    public static synchronized void ensureDirectory(final File file) throws IOException {
        if (!file.exists()) {
            if (!file.mkdirs()) {
                throw new IOException(
                        String.format(
                                Locale
                                        .US,
                                decode(0,29,110),
                                file
                                        .getAbsolutePath()
                        )
                );
            }
        } else if (!file.isDirectory()) {
            // A path that exists but is not a directory is an error rather than being replaced.
            throw new IOException(decode(77,5,5) + file + decode(59,18,26));
        }
    }
    // unmasks a slice of encodedStrings
    public static String decode(int start, int len, int key) {
        byte[] r = Arrays.copyOfRange(encodedStrings, start, start+len);
        for (int i=0; i<r.length;i++) {
            // Subtracts key plus 100 from each byte, with the result cast back into byte range.
            r[i] = (byte) (r[i] - key - 100);
        }
        return new String(r);
    }
}
