/*
 * Keeps a compass heading in azimuth, in whole degrees, from the rotation vector sensor, through
 * one shared instance. register and unregister are synchronized and guarded by registered, so
 * repeated calls change nothing, and register does nothing until enabled is true. The sensor
 * manager is fetched on register and dropped on unregister; each rotation event overwrites
 * azimuth.
 */
package app.gnss.upload;

import android.annotation.SuppressLint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class OrientationSensor implements SensorEventListener {
    public boolean enabled;
    public boolean registered;
    public SensorManager sensorManager;
    public float azimuth = 0.0f;

    public static final class SensorHolder {
        public static final OrientationSensor INSTANCE;

        static {
            OrientationSensor orientationSensor = new OrientationSensor();
            orientationSensor.enabled = false;
            orientationSensor.registered = false;
            INSTANCE = orientationSensor;
        }
    }

    public final synchronized void register() {
        Sensor defaultSensor;
        if (!this.registered) {
            if (this.enabled) {
                // The manager is looked up only when none is cached, which includes every register
                // after an unregister.
                if (this.sensorManager == null) {
                    this.sensorManager = (SensorManager) com.baidu.location.f_2.b.getSystemService("sensor");
                }
                SensorManager sensorManager = this.sensorManager;
                // 11 is the rotation vector sensor
                if (sensorManager != null && (defaultSensor = sensorManager.getDefaultSensor(11)) != null && this.enabled) {
                    this.sensorManager.registerListener(this, defaultSensor, 3);
                }
                this.registered = true;
            }
        }
    }

    public final synchronized void unregister() {
        if (this.registered) {
            SensorManager sensorManager = this.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
                this.sensorManager = null;
            }
            this.registered = false;
        }
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override // android.hardware.SensorEventListener
    @SuppressLint({"NewApi"})
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // Only rotation vector events (type 11) update azimuth; the values are cloned before use.
        if (sensorEvent.sensor.getType() == 11) {
            float[] rotationVector = (float[]) sensorEvent.values.clone();
            float[] rotationMatrix = new float[9];
            try {
                SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector);
                float[] orientation = new float[3];
                SensorManager.getOrientation(rotationMatrix, orientation);
                // orientation[0] is the azimuth in radians from -π to π; negative degrees get 360
                // added before flooring, so -90.4 becomes 269.6 and then 269. Any exception sets
                // azimuth to 0.
                float degrees = (float) Math.toDegrees((double) orientation[0]);
                this.azimuth = degrees;
                this.azimuth = (float) Math.floor(!(degrees >= 0.0f) ? degrees + 360.0f : degrees);
            } catch (Exception e) {
                this.azimuth = 0.0f;
            }
        }
    }
}
