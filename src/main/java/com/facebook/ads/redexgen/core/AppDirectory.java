/*
 * Wraps a File that names a directory, and makes sure each directory exists before an AppDirectory
 * is handed out. create builds a two-level path under the app's files directory and creates each
 * level in turn through ensureDirectory. subdirectory extends an existing wrapper one level at a
 * time in the same way. Failure messages are format strings taken from the class's byte table,
 * which the static initializer fills before any method can run.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

public final class AppDirectory {
    public static byte[] encodedStrings;
    public final File directory;

    // Decodes a string from the embedded table.
    public static String decode(int offset, int length, int key) {
        // Each byte is XORed with both the key and 0x75, and offset plus length must stay within
        // the table.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x75);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{78, 108, 99, 99, 98, 121, 45, 104, 99, 126, 120, 127, 104, 45, 42, 40, 126, 42, 45, 100, 126, 45, 108, 45, 105, 100, 127, 104, 110, 121, 98, 127, 116, 75, 79, 94, 73, 70, 114, 65, 66, 74, 28, 59, 51, 54, 63, 62, 122, 46, 53, 122, 57, 40, 63, 59, 46, 63, 122, 62, 51, 40, 63, 57, 46, 53, 40, 35, 122, 125, 127, 41, 125};
    }

    static {
        initStrings();
    }

    public final File getDirectory() {
        return this.directory;
    }

    public AppDirectory(File file) {
        this.directory = file;
    }

    public final AppDirectory subdirectory(String str) throws IOException {
        File file = new File(this.directory, str);
        // ensureDirectory calls mkdir rather than mkdirs, so this only works because
        // this.directory already exists.
        ensureDirectory(file);
        return new AppDirectory(file);
    }

    public static AppDirectory create(String str, Context context) throws IOException {
        // The fixed first level is created before the named level, because mkdir can make only one
        // missing level at a time.
        File file = new File(context.getFilesDir(), decode(33, 9, 88));
        ensureDirectory(file);
        File file2 = new File(file, str);
        ensureDirectory(file2);
        return new AppDirectory(file2);
    }

    public static void ensureDirectory(File file) throws IOException {
        // Thanks to short-circuiting, mkdir runs only when the path is missing, and a false result
        // means the directory could not be made.
        if (!file.exists() && !file.mkdir()) {
            throw new DirectoryException(String.format(Locale.US, decode(42, 31, 47), file.getCanonicalPath()));
        }
        // This check runs even when the path already existed, so a plain file at that path is
        // rejected instead of being returned as a directory.
        if (!file.isDirectory()) {
            throw new DirectoryException(String.format(Locale.US, decode(0, 33, 120), file.getCanonicalPath()));
        }
    }
}
