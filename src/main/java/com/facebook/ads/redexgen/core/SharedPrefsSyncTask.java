/*
 * Background job that uploads the counts stored in a per-process SharedPreferences file, then
 * empties it and records the current session id there. It runs through SafeRunnable2's doWork,
 * using the AppContext given at construction for the file, the upload and error logging. A JSON
 * failure during the upload is logged and the file is cleared, so those counts are dropped.
 */
package com.facebook.ads.redexgen.core;

import android.content.SharedPreferences;

import com.facebook.ads.internal.util.process.ProcessUtils;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;

public final class SharedPrefsSyncTask extends SafeRunnable2 {
    public static byte[] stringTable;
    public final AppContext context;

    public SharedPrefsSyncTask(AppContext context) {
        this.context = context;
    }

    // Decodes a string from a slice of the obfuscated table
    public static String decode(int start, int length, int index) {
        byte[] bytes = Arrays.copyOfRange(stringTable, start, start + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((bytes[i] - index) - 106);
        }
        return new String(bytes);
    }

    public static void initStringTable() {
        stringTable = new byte[]{57, 69, 67, 4, 60, 55, 57, 59, 56, 69, 69, 65, 4, 55, 58, 73, 4, 34, 37, 25, 23, 34, 53, 25, 37, 43, 36, 42, 27, 40, 41, 55, 47, 43, 61, 63, 60, 47, 46, 41, 61, 47, 61, 61, 51, 57, 56, 41, 51, 46, 56, 59, 47, 45, 56, 43, 47, 59, 65, 58, 64, 49, 62, 63};
    }

    @Override
    public final void doWork() {
        SharedPreferences sharedPreferences = null;
        try {
            sharedPreferences = this.context.getApplicationContext().getSharedPreferences(ProcessUtils.getProcessSpecificName(decode(0, 31, 108), this.context), 0);
            Map events = sharedPreferences.getAll();
            // The session id entry written below stays in the file after each run, so a count of
            // one may be only that entry and nothing is sent.
            if (events.size() > 1) {
                AnalyticsLogger2.sendEvents(this.context, CacheManager.getAdConfig(this.context), events);
                // Clearing before the putString below keeps only the new session id; apply updates
                // the in-memory copy at once, so the later edit is not lost.
                sharedPreferences.edit().clear().apply();
            }
            sharedPreferences.edit().putString(decode(31, 19, 96), this.context.getAdState().getSessionId()).apply();
        } catch (JSONException e) {
            // sharedPreferences is already set here, because the only call that can throw
            // JSONException is the upload, which runs after the assignment.
            this.context.getErrorLogger().logError(decode(50, 14, 98), 3502, new ErrorInfo2(e));
            sharedPreferences.edit().clear().apply();
        }
    }

    static {
        initStringTable();
    }
}
