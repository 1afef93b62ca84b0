/*
 * Turns magnetometer readings into a field strength shown as text and as a rotation of an image.
 * The constructor only looks up the sensor manager and the default magnetic sensor. The caller
 * must register this listener through the two getters. Each onSensorChanged then animates from
 * currentDegree to the new strength and stores it as the next starting angle.
 */
package it.jalveRa.smart.magnetometer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Metal finder reading: the strength of the magnetic field in µT, shown in the TextView, with the
 * image turned one degree per µT from the angle it was left at.
 */
public class CompassSensor implements SensorEventListener {

	private SensorManager mSensorManager;
	private Sensor mMagnetometer;
	private float currentDegree;
	private ImageView image;
	private TextView text;

	public CompassSensor(Context context, float currentDegree, ImageView image, TextView text) {
		this.currentDegree = currentDegree;
		this.image = image;
		this.text = text;
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// This is null when the device has no magnetic field sensor.
		mMagnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	}

	public SensorManager getSensorManager() {
		return mSensorManager;
	}

	public Sensor getMagnetometer() {
		return mMagnetometer;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// This is the length of the field vector: x = 30, y = 0 and z = 40 give 50 µT, shown as 50
		// µT, and the image turns to 50°.
		float strength = (float) Math.sqrt(x * x + y * y + z * z);
		text.setText(Math.round(strength) + " µT");
		// The pivots are half of the view's own width and height, so the image turns about its
		// centre.
		RotateAnimation ra = new RotateAnimation(currentDegree, strength,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ra.setDuration(15);
		// The image keeps the end angle after the 15 ms animation; without this it would snap back
		// to its start.
		ra.setFillAfter(true);
		image.startAnimation(ra);
		// The next animation starts where this one ended.
		currentDegree = strength;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
