/*
 * Started service that registers for the step counter sensor in onCreate, copies each reading into
 * the static steps field and unregisters in onDestroy. The start and stop helpers wrap
 * startService and stopService.
 */
package modulebase.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

/**
 * Counts the user's steps with the step counter sensor while a user is logged in.
 */
public class StepService extends Service implements SensorEventListener {
    /**
     * Static, so other code can read it without binding; it keeps its last value after the service
     * stops.
     */
    public static int steps;

    public static void start(Context context) {
        context.startService(new Intent(context, StepService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, StepService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor counter = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // On a device with no step counter no listener is registered, and steps keeps its previous
        // value.
        if (counter != null) sm.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onDestroy() {
        SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sm != null) sm.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The step counter reports a float total of steps since the last reboot, which is
        // truncated to int here.
        steps = (int) event.values[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
