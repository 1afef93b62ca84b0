/*
 * Registers accelerometer and magnetic field listeners while the activity is resumed and keeps the
 * latest reading of each. Every event recomputes the heading from both readings, so nothing shows
 * until each sensor has reported once. Back finishes the activity and starts MainActivity with the
 * "pager" number it was started with.
 */
package it.jalveRa.smart.compass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import it.jalveRa.smart.MainActivity;
import it.jalveRa.smart.R;

/**
 * Compass: the heading of the device's top edge from magnetic north, from the rotation matrix of
 * the latest gravity and magnetic field readings, shown in degrees with its direction letters and
 * a dial turned so that its north points north.
 */
public class main_compass extends Activity implements SensorEventListener {

	/**
	 * Eight compass points, one for each 45° sector, starting at north and going clockwise.
	 */
	private static final String[] DIRECTIONS = { "N", "NE", "E", "SE", "S", "SW", "W", "NW" };
	private SensorManager mSensorMgr;
	private Sensor mAccel, mMagnet;
	private float[] gravity, geomagnetic;
	private TextView heading;
	private ImageView dial;
	Intent intent;
	int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compass_main);
		intent = new Intent(this, MainActivity.class);
		page = getIntent().getExtras().getInt("pager");
		heading = (TextView) findViewById(R.id.compass_heading);
		dial = (ImageView) findViewById(R.id.compass_dial);
		mSensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mAccel = mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mMagnet = mSensorMgr.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Values are cloned because the framework may reuse an event's array. Any sensor that
		// isn't the accelerometer is taken as the magnetic one.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
			gravity = event.values.clone();
		else
			geomagnetic = event.values.clone();
		float[] r = new float[9], orientation = new float[3];
		// getRotationMatrix returns false when it can't build a matrix, for example in free fall;
		// the last heading then stays on screen.
		if (gravity == null || geomagnetic == null || !SensorManager.getRotationMatrix(r, null, gravity, geomagnetic))
			return;
		SensorManager.getOrientation(r, orientation);
		// orientation[0] is the azimuth in radians, from -π to π. Adding 360 before the modulo
		// maps negative values into range, e.g. -90° becomes 270°.
		int degrees = ((int) Math.round(Math.toDegrees(orientation[0])) + 360) % 360;
		// Doubling and adding 45 before dividing by 90 puts the sector edges at the half-way
		// points: 22° gives 89/90 = 0, which is N; 23° gives 91/90 = 1, which is NE; 350° gives
		// 745/90 = 8, which %8 wraps to N.
		heading.setText(degrees + "° " + DIRECTIONS[(degrees * 2 + 45) / 90 % 8]);
		// The dial turns opposite to the heading so that its north keeps pointing north.
		dial.setRotation(-degrees);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSensorMgr.registerListener(this, mAccel, SensorManager.SENSOR_DELAY_UI);
		mSensorMgr.registerListener(this, mMagnet, SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removes both registrations at once.
		mSensorMgr.unregisterListener(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			intent.putExtra("pager", page);
			startActivity(intent);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		return super.onKeyDown(keyCode, event);
	}
}
