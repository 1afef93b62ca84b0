/*
 * Spirit level driven by the accelerometer, which is registered in onResume and unregistered in
 * onPause. Each reading is split into two tilt angles. Each angle is the atan2 of one axis against
 * the length of the other two axes, converted to degrees. The angles are shown to one decimal and
 * also shift the bubble from the centre of the frame, scaled so that 90° reaches the frame's edge.
 * Back reopens MainActivity with the page number received in "pager".
 */
package it.jalveRa.smart.utilities.level;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import it.jalveRa.smart.MainActivity;
import it.jalveRa.smart.R;

/**
 * Spirit level: the tilt of the device's x and y axes from the horizontal, worked out from the
 * gravity the accelerometer reads, in degrees, and a bubble moved towards the raised side.
 */
public class Level extends Activity implements SensorEventListener {

	private SensorManager mSensorMgr;
	private Sensor mAccel;
	private TextView angleX, angleY;
	private View frame, bubble;
	Intent intent;
	int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_main);
		intent = new Intent(this, MainActivity.class);
		page = getIntent().getExtras().getInt("pager");
		angleX = (TextView) findViewById(R.id.level_x);
		angleY = (TextView) findViewById(R.id.level_y);
		frame = findViewById(R.id.level_frame);
		bubble = findViewById(R.id.level_bubble);
		mSensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// The default accelerometer; onResume registers only this sensor.
		mAccel = mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Acceleration along the device's three axes in m/s², which is mostly gravity while the
		// device is held still.
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// Example: x=4.9, y=0 and z=8.5 give sqrt(0+72.25)=8.5, and atan2(4.9, 8.5) is about 30°.
		// Lying flat, with x=0, y=0 and z=9.81, the angle is 0°.
		double ax = Math.toDegrees(Math.atan2(x, Math.sqrt(y * y + z * z)));
		double ay = Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z)));
		angleX.setText(String.format("X: %.1f°", ax));
		angleY.setText(String.format("Y: %.1f°", ay));
		// 90° takes the bubble from the centre to the frame's edge.
		float reach = (frame.getWidth() - bubble.getWidth()) / 2f / 90f;
		// Example: with a 400 px frame and a 40 px bubble, reach is (400-40)/2/90 = 2 px per
		// degree, so 30° moves the bubble 60 px. Before layout both widths are 0, so the bubble
		// stays centred.
		bubble.setTranslationX((float) ax * reach);
		// View translation grows downwards, so the sign is flipped to move the bubble up for a
		// positive y angle.
		bubble.setTranslationY((float) -ay * reach);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSensorMgr.registerListener(this, mAccel, SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops the accelerometer registration so that no readings arrive while the screen is
		// away.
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
