// Replaces TodayStepCounter's TodayStepService (com.today.step.lib), never published.
package com.today.step.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts today's steps from the step sensor and answers ISportStepInterface. With the step
 * counter (steps since boot), today's steps are the current value minus the day's first value;
 * after a reboot the counter restarts, so the base is moved to keep the steps already counted.
 * Without a counter, each step-detector event adds one. The day, its base and its steps are
 * kept in SharedPreferences, so they outlive the service. (Android 10+ needs the
 * ACTIVITY_RECOGNITION permission for these sensors.)
 */
public class TodayStepService extends Service implements SensorEventListener {

    private static final String PREFS = "today_step";
    private static final String KEY_DAY = "day", KEY_BASE = "base", KEY_STEPS = "steps";

    private SharedPreferences prefs;
    private SensorManager sensorManager;

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return todaySteps();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (sensor == null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            }
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private synchronized int todaySteps() {
        return today().equals(prefs.getString(KEY_DAY, null)) ? prefs.getInt(KEY_STEPS, 0) : 0;
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        String day = today();
        boolean sameDay = day.equals(prefs.getString(KEY_DAY, null));
        int steps = sameDay ? prefs.getInt(KEY_STEPS, 0) : 0;
        SharedPreferences.Editor editor = prefs.edit().putString(KEY_DAY, day);
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            int value = (int) event.values[0];
            int base = sameDay && prefs.contains(KEY_BASE) ? prefs.getInt(KEY_BASE, value) : value - steps;
            if (value < base) {
                // the counter restarted (reboot): keep today's steps counted so far
                base = value - steps;
            }
            steps = value - base;
            editor.putInt(KEY_BASE, base);
        } else {
            steps += Math.max(1, event.values.length > 0 ? (int) event.values[0] : 1);
        }
        editor.putInt(KEY_STEPS, steps).apply();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
