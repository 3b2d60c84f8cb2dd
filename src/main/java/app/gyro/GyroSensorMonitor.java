/*
 * Keeps the latest gyroscope reading in one process-wide instance. start registers it as the
 * gyroscope listener, each event replaces the stored three-axis sample, and callers read that
 * sample as a pipe-separated string or test it for stillness. release detaches the listener, after
 * which start can attach it again.
 */
package app.gyro;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class GyroSensorMonitor implements SensorEventListener {

    private static final String SEPARATOR = "|";
    public static final String EMPTY_VALUE = "null|null|null";

    private static volatile GyroSensorMonitor instance;
    private SensorManager sensorManager;
    /**
     * Starts as zeros and is later the event's own array, taken without copying.
     */
    private float[] values = new float[3];
    /**
     * Becomes true with the first usable event and is not reset by release.
     */
    private boolean valid;

    private GyroSensorMonitor() {
    }

    public static GyroSensorMonitor getInstance() {
        if (instance == null) {
            synchronized (GyroSensorMonitor.class) {
                if (instance == null) {
                    instance = new GyroSensorMonitor();
                }
            }
        }
        return instance;
    }

    private float[] getValues() {
        return values;
    }

    private String formatValues(float[] sample) {
        StringBuilder sb = new StringBuilder();
        // Until the first event arrives the placeholder is returned; afterwards a sample of 0.01,
        // -0.02, 0.0 prints as "0.01|-0.02|0.0".
        if (!valid) {
            return EMPTY_VALUE;
        } else {
            sb.append(sample[0])
                    .append(SEPARATOR)
                    .append(sample[1])
                    .append(SEPARATOR)
                    .append(sample[2]);
        }

        return sb.toString();
    }

    private void registerSensor(Context context) {
        // A non-null manager means a listener is already registered, so repeated start calls do
        // not register again.
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            sensorManager.registerListener(this, defaultSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            // Clearing the manager lets a later start register afresh.
            sensorManager = null;
        }
    }

    public void release() {
        unregisterSensor();
    }

    public String getValueString() {
        return formatValues(getValues());
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isStationary() {
        return isStationaryWithin(0.05f);
    }

    public boolean isStationaryWithin(float f) {
        float abs = Math.abs(values[0]);
        float abs2 = Math.abs(values[1]);
        float abs3 = Math.abs(values[2]);
        // Stationary means every axis is within twice the threshold and their sum is within three
        // times it. With the default 0.05, readings 0.08, 0.05, 0.04 pass each axis test (at most
        // 0.1) but sum to 0.17, above 0.15, so the result is false. Before any event all axes are
        // zero, so the test passes for any non-negative threshold.
        if (!(abs > f * 2.0f) && !(abs2 > f * 2.0f) && !(abs3 > f * 2.0f) && abs + abs2 + abs3 <= f * 3.0f) {
            return true;
        }
        return false;
    }

    public void start(Context context) {
        registerSensor(context);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == 4) {
            float[] eventValues = sensorEvent.values;
            // Events with fewer than three values are ignored, so formatValues can always index
            // three entries.
            if (eventValues.length >= 3) {
                values = eventValues;
                valid = true;
            }
        }
    }
}
