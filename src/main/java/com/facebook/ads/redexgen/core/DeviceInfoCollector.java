/*
 * Gathers device readings into the static map analogInfo and hands out merged copies through
 * getSnapshot. startSensors records memory and battery figures, obtains the sensor service once,
 * and looks up the default sensors of types 1 and 4. It then registers one listener per present
 * sensor at delay 3. The arrays in firstSensorValues and secondSensorValues are written only
 * through their two setters; getSnapshot copies analogInfo and appends those arrays under prefixed
 * keys. The unregister methods detach and clear each listener, so a later startSensors creates and
 * registers fresh ones.
 */
package com.facebook.ads.redexgen.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class DeviceInfoCollector {
    public static void initEncodedStrings() {
        encodedStrings = new byte[]{32, 35, -6, 37, 35, 44, 35, 48, 39, 33, 45, 40, 45, 26, 37, 24, 38, 30, 38, 40, 43, 50, -2, -9, 8, -9, -2, 31, 33, 33, 35, 42, 35, 48, 45, 43, 35, 50, 35, 48, 29, 105, -11, -25, -16, -11, -15, -12, 3, 4, -15, 4, 5, 3, 52, 73, 52, 60, 63, 52, 53, 63, 56, 50, 64, 56, 64, 66, 69, 76, 12, 25, 15, 29, 26, 20, 15, -39, 20, 25, 31, 16, 25, 31, -39, 12, 14, 31, 20, 26, 25, -39, -19, -20, -1, -1, -16, -3, 4, 10, -18, -13, -20, -7, -14, -16, -17, 16, 15, 34, 34, 19, 32, 39, -9, 3, -10, -10, -16, 4, 1, -14, -12, -10, 67, 51, 49, 60, 53, 32, 29, 34, 15, 34, 23, 29, 28, 13, -5, -3, 14, 3, 16, 3, 14, 19, -34, -29, -36, -19, -30, -28, -23, -30, 15};
    }

    static {
        initEncodedStrings();
    }

    public static byte[] encodedStrings;
    /**
     * These fields are volatile, so a reader on another thread sees the latest array reference.
     * addSensorValues reads each one only once, into a local variable.
     */
    public static volatile float[] firstSensorValues;
    public static volatile float[] secondSensorValues;
    public static SensorEventListener accelerometerListener;
    public static SensorEventListener gyroscopeListener;

    public static float[] setFirstSensorValues(float[] sensorValues) {
        float[] sensorValues2 = sensorValues;
        firstSensorValues = sensorValues2;
        return sensorValues;
    }

    public static float[] setSecondSensorValues(float[] sensorValues) {
        float[] sensorValues2 = sensorValues;
        secondSensorValues = sensorValues2;
        return sensorValues;
    }

    public static SensorManager sensorManager = null;
    public static Sensor accelerometer = null;
    public static Sensor gyroscope = null;

    /**
     * ConcurrentHashMap lets the record methods and getSnapshot run on different threads; note
     * that it rejects null keys and null values.
     */
    public static Map<String, String> analogInfo = new ConcurrentHashMap();
    /**
     * Holds three key suffixes; addSensorValues pairs them by index with the leading elements of
     * each sensor array.
     */
    public static String[] sensorKeys = new String[]{decodeString(154, 1, 33), decodeString(0, 1, 49), decodeString(41, 1, 121)};
    public static final AtomicReference<String> availableStorage = new AtomicReference<>();

    @Nullable
    public static String getAvailableStorage() {
        String storage = availableStorage.get();
        return storage;
    }

    /**
     * Returns a fresh HashMap, so callers can modify it without affecting analogInfo. Sensor
     * entries are added only to this copy and never to analogInfo.
     */
    public static Map<String, String> getSnapshot() {
        Map<String, String> hashMap = new HashMap();
        hashMap.putAll(analogInfo);
        addSensorValues(hashMap);
        Map<String, String> snapshot = hashMap;
        return snapshot;
    }

    public static void stopAccelerometer() {
        unregisterAccelerometer();
    }

    public static void stopGyroscope() {
        unregisterGyroscope();
    }

    /**
     * This method is synchronized on the class, the same lock startSensors uses, so stopping
     * cannot interleave with registration. Nulling the listener lets the next startSensors create
     * and register a new one.
     */
    public static synchronized void unregisterAccelerometer() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(accelerometerListener);
        }
        accelerometerListener = null;
    }

    public static synchronized void unregisterGyroscope() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(gyroscopeListener);
        }
        gyroscopeListener = null;
    }

    public static void recordAvailableStorage(Context context) {
        // Free bytes are available blocks times block size; for example, 1000 blocks of 4096 bytes
        // gives "4096000". The cast to long before multiplying keeps the product from overflowing
        // an int.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = (long) statFs.getBlockSize();
        String valueOf = String.valueOf(((long) statFs.getAvailableBlocks()) * blockSize);
        availableStorage.set(valueOf);
        analogInfo.put(decodeString(114, 10, 27), valueOf);
    }

    public static void recordMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(decodeString(138, 8, 36))).getMemoryInfo(memoryInfo);
        analogInfo.put(decodeString(54, 16, 93), String.valueOf(memoryInfo.availMem));
        // totalMem exists only from API 16 onward, so older devices get no total-memory entry.
        if (Build.VERSION.SDK_INT >= 16) {
            analogInfo.put(decodeString(10, 12, 67), String.valueOf(memoryInfo.totalMem));
        }
    }

    public static void recordBatteryInfo(AppContext appContext) {
        Intent intent;
        try {
            // Registering a null receiver returns the last sticky broadcast without keeping a
            // receiver. A null result means no such broadcast exists, and the method returns
            // without touching the battery entries.
            intent = appContext.registerReceiver(null, new IntentFilter(decodeString(70, 37, 53)));
            if (intent == null) {
                return;
            }
        } catch (IllegalArgumentException e) {
            appContext.getErrorLogger().logError(decodeString(3, 7, 72), LogLevel.BATTERY_RECEIVER_ERROR, new ErrorInfo2(e));
            return;
        }
        // Each extra defaults to -1 when it is absent from the intent.
        int level = intent.getIntExtra(decodeString(22, 5, 28), -1);
        int scale = intent.getIntExtra(decodeString(124, 5, 90), -1);
        int status = intent.getIntExtra(decodeString(48, 6, 26), -1);
        // Status values 2 and 5 are reported as charging
        boolean charging = status == 2 || status == 5;
        float f = 0.0f;
        // The percentage is level divided by scale, times 100; for example, level 45 of scale 200
        // gives 22.5. A missing or zero scale leaves the value at 0.0 and avoids a division by
        // zero.
        if (scale > 0) {
            float f2 = ((float) level) / ((float) scale);
            f = f2 * 100.0f;
        }
        analogInfo.put(decodeString(107, 7, 56), String.valueOf(f));
        Map<String, String> map = analogInfo;
        String decodeString = decodeString(146, 8, 5);
        String decodeString2;
        // The charging flag is stored as one of two one-character strings read from the table.
        if (charging) {
            decodeString2 = decodeString(2, 1, 83);
        } else {
            decodeString2 = decodeString(1, 1, 125);
        }
        map.put(decodeString, decodeString2);
    }

    /**
     * The method is synchronized so concurrent calls cannot create duplicate listeners or register
     * twice. Memory and battery are re-recorded on every call, while the service, sensors and
     * listeners are fetched only while still null. If the service is unavailable, the method
     * returns before creating any listener, so a later call tries again.
     */
    public static synchronized void startSensors(AppContext appContext) {
        AppContext appContext2 = appContext;
        recordMemoryInfo(appContext2);
        recordBatteryInfo(appContext2);
        if (sensorManager == null) {
            Object systemService = appContext2.getSystemService(decodeString(42, 6, 12));
            sensorManager = (SensorManager) systemService;
            if (sensorManager == null) {
                return;
            }
        }
        if (accelerometer == null) {
            accelerometer = sensorManager.getDefaultSensor(1);
        }
        if (gyroscope == null) {
            gyroscope = sensorManager.getDefaultSensor(4);
        }
        // A listener is created even when its sensor is absent, but it is then never registered.
        // Because the field is no longer null, later calls do not attempt registration for that
        // sensor again.
        if (accelerometerListener == null) {
            accelerometerListener = new AccelerometerListener(null);
            if (accelerometer != null) {
                sensorManager.registerListener(accelerometerListener, accelerometer, 3);
            }
        }
        if (gyroscopeListener == null) {
            gyroscopeListener = new GyroscopeListener(null);
            if (gyroscope != null) {
                sensorManager.registerListener(gyroscopeListener, gyroscope, 3);
            }
        }
    }

    public static void addSensorValues(Map<String, String> map) {
        int i;
        float[] fArr = firstSensorValues;
        float[] fArr2 = secondSensorValues;
        if (fArr != null) {
            // Only min(3, array length) entries are written; a 5-element array yields 3 keys and a
            // 2-element array yields 2.
            int min = Math.min(sensorKeys.length, fArr.length);
            for (i = 0; i < min; i++) {
                map.put(decodeString(27, 14, 72) + sensorKeys[i], String.valueOf(fArr[i]));
            }
        }
        if (fArr2 != null) {
            i = Math.min(sensorKeys.length, fArr2.length);
            int i2 = 0;
            while (i2 < i) {
                map.put(decodeString(129, 9, 56) + sensorKeys[i2], String.valueOf(fArr2[i2]));
                i2++;
            }
        }
    }

    // Decodes a slice of the encoded string table
    public static String decodeString(int start, int length, int key) {
        // Each byte is lowered by key plus 118, wrapping within the byte range.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] - key - 118);
        }
        return new String(bytes);
    }
}
