package it.jalveRa.smart.magnetometer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;
import android.widget.TextView;

// bare type its callers need, until issue 7 fills it
public class CompassSensor implements SensorEventListener {
	public CompassSensor(Context context, float currentDegree, ImageView image, TextView text) { }
	public SensorManager getSensorManager() { return null; }
	public Sensor getmMagnetometer() { return null; }
	@Override
	public void onSensorChanged(SensorEvent event) { }
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) { }
}
