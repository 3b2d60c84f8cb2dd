/*
 * Builds, once per process, a sorted and de-duplicated summary of the device's sensors as type and
 * vendor pairs, plus the count of distinct pairs. The work runs in the constructor reached through
 * getInstance, so later sensor changes are not reflected. Both getters return empty strings when
 * collection is skipped or fails.
 */
package app.sensorlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class SensorListInfo {

    private static volatile SensorListInfo instance;
    private static final String SEPARATOR = "@#@";

    private String sensorNames;
    private String sensorCount;

    @SuppressLint("NewApi")
    private SensorListInfo(Context context) {
        sensorNames = "";
        sensorCount = "";
        collectSensors(context);
    }

    @SuppressLint("NewApi")
    private void collectSensors(Context context) {
        try {
            // getStringType needs API 20, so older devices keep the empty strings.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
                if (sensorManager != null) {
                    List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
                    if (sensorList != null) {
                        TreeSet treeSet = new TreeSet();
                        for (Sensor sensor : sensorList) {
                            String stringType = sensor.getStringType();
                            // The 15-character "android.sensor." prefix is dropped, so
                            // "android.sensor.accelerometer" becomes "accelerometer". Other types
                            // are kept whole, and a null type is appended as "null".
                            if (!(stringType == null || !stringType.startsWith("android.sensor."))) {
                                stringType = stringType.substring(15);
                            }
                            StringBuilder sb = new StringBuilder();
                            sb.append(stringType).append("|");
                            sb.append(sensor.getVendor());
                            // The TreeSet sorts the entries and keeps one copy of each, so two
                            // sensors with the same type and vendor count once.
                            treeSet.add(sb.toString());
                        }
                        if (!treeSet.isEmpty()) {
                            StringBuffer stringBuffer = new StringBuffer();
                            Iterator it = treeSet.iterator();
                            while (it.hasNext()) {
                                // The separator goes only between entries, giving for instance
                                // "accelerometer|A@#@gyroscope|B" with a count of "2".
                                if (stringBuffer.length() > 0) {
                                    stringBuffer.append(SEPARATOR);
                                }
                                stringBuffer.append((String) it.next());
                            }
                            sensorCount = String.valueOf(treeSet.size());
                            sensorNames = stringBuffer.toString();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Throwable is caught, so any failure, including a missing method on an older
            // platform, leaves both fields empty instead of propagating.
            e.printStackTrace();
        }
    }

    public static SensorListInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (SensorListInfo.class) {
                if (instance == null) {
                    instance = new SensorListInfo(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getSensorCount() {
        return sensorCount;
    }

    public String getSensorNames() {
        return sensorNames;
    }
}
