package com.facebook.ads.internal.util.process;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Per-process names for the SDK's preference and data files, so several processes of one app
 * never share (and corrupt) one file.
 */
public final class ProcessUtils {
    @Nullable
    private static volatile String processName;

    private ProcessUtils() {
    }

    /**
     * Returns name unchanged in the app's main process (or when the process name is unknown);
     * in another process the name gets the process name as prefix, with characters other than
     * letters, digits, '.', '_' and '-' replaced by '_', e.g. "com.example_remote.name".
     */
    public static String getProcessSpecificName(String name, Context context) {
        String current = getProcessName(context);
        if (current == null || current.equals(getMainProcessName(context))) {
            return name;
        }
        return current.replaceAll("[^A-Za-z0-9._-]", "_") + "." + name;
    }

    private static String getMainProcessName(Context context) {
        String mainProcess = context.getApplicationInfo() != null ? context.getApplicationInfo().processName : null;
        return TextUtils.isEmpty(mainProcess) ? context.getPackageName() : mainProcess;
    }

    // Looked up once per process.
    @Nullable
    private static String getProcessName(Context context) {
        String name = processName;
        if (name == null) {
            name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : readProcessName(context);
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            processName = name;
        }
        return name;
    }

    // Before API 28: the kernel's command line of this process, else the activity manager's list.
    @Nullable
    private static String readProcessName(Context context) {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = 0;
            int read;
            while (length < buffer.length && (read = in.read(buffer, length, buffer.length - length)) > 0) {
                length += read;
            }
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            if (end > 0) {
                return new String(buffer, 0, end, StandardCharsets.UTF_8).trim();
            }
        } catch (IOException | SecurityException ignored) {
            // Fall back to the activity manager below.
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager != null ? activityManager.getRunningAppProcesses() : null;
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
