/*
 * Collects device and app build facts and packs them as string values into a JSON text through
 * buildDeviceInfoJson. Each probe deals with its own failures. APK size falls back to -1 and logs
 * only the first error. Reflective build-field reads fall back to one shared decoded string. JSON
 * put errors are logged only in debug builds. Keys and probe strings come from the XOR table that
 * the static block fills.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import com.facebook.ads.internal.api.BuildConfigApi;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {
    public static byte[] encodedStrings;

    static {
        // Runs before TAG is assigned; this is harmless because initStrings does not read TAG.
        initStrings();
    }

    public static final String TAG = DeviceInfo.class.getSimpleName();

    /**
     * Ensures the APK-size failure is reported once per process, while -1 is still returned on
     * every failed call.
     */
    public static final AtomicBoolean packageSizeErrorLogged = new AtomicBoolean();

    public static int getTimeZoneOffset() {
        // Raw offset in milliseconds, ignoring daylight saving; for example, UTC+5:30 gives
        // 19800000.
        return TimeZone.getDefault().getRawOffset();
    }
    public static long getApkSize(AppContext appContext) {
        long length;
        try {
            String PackageName = appContext.getPackageName();
            ApplicationInfo info = appContext.getPackageManager().getApplicationInfo(PackageName, 0);
            File file = new File(info.publicSourceDir);
            // File.length gives 0 rather than throwing for a missing file, so -1 arises only from
            // exceptions such as an unknown package name.
            length = file.length();
        } catch (Exception e) {
            if (packageSizeErrorLogged.compareAndSet(false, true)) {
                appContext.getErrorLogger().logError(decode(39, 7, 23), LogLevel.APK_SIZE_ERROR, new ErrorInfo2(e));
            }
            length = -1;
        }
        return length;
    }
    public static String getBuildType(Context context) {
        String BuildType = "";
        try {
            String packageName = context.getPackageName();
            // Looks up a class named by the app's own package name plus a decoded suffix, then
            // reads a static field from it with get(null).
            Class<?> buildConfigClass = Class.forName(packageName + decode(0, 12, 74));
            Field type = buildConfigClass.getDeclaredField(decode(12, 10, 55));
            // A non-String field value throws ClassCastException, which the catch turns into the
            // fallback string; a null field value is returned as null.
            BuildType = (String) type.get(null);
        } catch (Exception e) {
            BuildType = decode(90, 3, 36);
        }
        return BuildType;
    }
    public static String getIsDebugBuild(Context context) {
        String isDebugBuild = "";
        try {
            String packageName = context.getPackageName();
            Class<?> buildConfigClass = Class.forName(packageName + decode(0, 12, 74));
            Field debugBuild = buildConfigClass.getDeclaredField(decode(197, 5, 106));
            // getBoolean throws if the field is not a boolean; that case also falls back.
            isDebugBuild = String.valueOf(debugBuild.getBoolean(null));
        } catch (Exception e) {
            isDebugBuild = decode(90, 3, 36);
        }
        return isDebugBuild;
    }
    public static String buildDeviceInfoJson(AppContext appContext) {
        JSONObject deviceJson = new JSONObject();
        // Every value, numeric or boolean included, is stored as a string. A key whose put fails
        // is simply left out of the result.
        putJsonSafely(deviceJson, decode(33, 6, 18), String.valueOf(isEmulator()));
        putJsonSafely(deviceJson, decode(171, 8, 117), String.valueOf(getApkSize(appContext)));
        putJsonSafely(deviceJson, decode(93, 15, 90), String.valueOf(getTimeZoneOffset()));
        putJsonSafely(deviceJson, decode(121, 18, 61), String.valueOf(MemoryInfo.getAvailableBytes(appContext)));
        putJsonSafely(deviceJson, decode(108, 13, 23), String.valueOf(isDebuggable(appContext)));
        putJsonSafely(deviceJson, decode(22, 11, 120), getIsDebugBuild(appContext));
        putJsonSafely(deviceJson, decode(179, 10, 27), getBuildType(appContext));
        return deviceJson.toString();
    }
    public static void putJsonSafely(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            if (BuildConfigApi.isDebug()) {
                Log.e(TAG, decode(46, 24, 38), e);
            }
        }
    }
    public static boolean isEmulator() {
        // && binds tighter than ||, so the BRAND and DEVICE prefix checks only count together, as
        // one clause.
        return Build.FINGERPRINT.contains(decode(39, 7, 23))
                || Build.FINGERPRINT.startsWith(decode(164, 7, 56))
                || Build.MODEL.contains(decode(70, 10, 122))
                || Build.MODEL.contains(decode(189, 8, 104))
                || Build.MODEL.contains(decode(139, 25, 125))
                || Build.MANUFACTURER.contains(decode(80, 10, 81))
                || Build.BRAND.startsWith(decode(39, 7, 23)) && Build.DEVICE.startsWith(decode(39, 7, 23))
                || decode(70, 10, 122).equals(Build.PRODUCT);
    }
    public static boolean isDebuggable(Context context) {
        // 2 is ApplicationInfo.FLAG_DEBUGGABLE, so this reflects the manifest's debuggable
        // setting.
        return (context.getApplicationInfo().flags & 2) != 0;
    }

    // Decodes a slice of the XOR-encoded string table.
    public static String decode(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int index = 0; index < bytes.length; index++) {
            // Same slice-and-XOR scheme as the other tables, here with the constant 0x13.
            bytes[index] = (byte) (bytes[index] ^ key ^ 0x13);
        }
        return new String(bytes);
    }

    public static void initStrings() {
        encodedStrings = new byte[]{119, 27, 44, 48, 53, 61, 26, 54, 55, 63, 48, 62, 102, 113, 109, 104, 96, 123, 112, 125, 116,
                97, 15, 14, 9, 30, 12, 52, 29, 10, 7, 30, 14, 104, 114, 94, 100, 108, 116, 99, 97, 106, 97, 118, 109,
                103, 118, 90, 64, 89, 81, 21, 91, 90, 65, 21, 84, 81, 81, 21, 69, 84, 71, 84, 88, 80, 65, 80, 71, 15,
                14, 6, 6, 14, 5, 12, 54, 26, 13, 2, 5, 39, 44, 59, 47, 45, 54, 43, 45, 44, 121, 24, 118, 61, 32, 36, 44,
                51, 38, 39, 44, 22, 38, 47, 47, 58, 44, 61, 109, 119, 91, 96, 97, 102, 113, 99, 99, 101, 102, 104, 97,
                79, 94, 94, 113, 93, 90, 79, 92, 90, 75, 74, 113, 92, 75, 79, 93, 65, 64, 47, 0, 10, 28, 1, 7, 10, 78,
                61, 42, 37, 78, 12, 27, 7, 2, 26, 78, 8, 1, 28, 78, 22, 86, 88, 94, 69, 64, 69, 68, 92, 69, 7, 22, 13,
                57, 21, 15, 28, 3, 106, 125, 97, 100, 108, 87, 124, 113, 120, 109, 62, 22, 14, 23, 26, 15, 20, 9, 61,
                60, 59, 44, 62};
    }
}
