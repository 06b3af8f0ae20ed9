package com.facebook.ads.redexgen.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.support.annotation.Nullable;

/**
 * Keeps the latest gyroscope reading in DeviceInfoCollector (setSecondSensorValues).
 */
public final class GyroscopeListener implements SensorEventListener {

    /**
     * The collector keeps its readings in static fields, so its callers pass no instance (null).
     */
    public GyroscopeListener(@Nullable DeviceInfoCollector collector) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The platform reuses the event's array, so a copy is kept.
        DeviceInfoCollector.setSecondSensorValues(event.values.clone());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
