package com.facebook.ads.redexgen.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.support.annotation.Nullable;

/**
 * Keeps the latest accelerometer reading in DeviceInfoCollector (setFirstSensorValues).
 */
public final class AccelerometerListener implements SensorEventListener {

    /**
     * The collector keeps its readings in static fields, so its callers pass no instance (null).
     */
    public AccelerometerListener(@Nullable DeviceInfoCollector collector) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The platform reuses the event's array, so a copy is kept.
        DeviceInfoCollector.setFirstSensorValues(event.values.clone());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
