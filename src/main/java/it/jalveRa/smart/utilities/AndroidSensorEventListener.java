/*
 * Live readout of every sensor the device lists. onCreate builds one text row per sensor, in the
 * order getSensorList returns them, and shows only the name until data arrives. onResume registers
 * this listener for each sensor and onPause removes all of them, so readings arrive only while the
 * screen is in front. Each event rewrites the row whose index matches its sensor's index in the
 * same list. Back reopens MainActivity with the page number received in "pager".
 */
package it.jalveRa.smart.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import it.jalveRa.smart.MainActivity;
import it.jalveRa.smart.R;

/** Every sensor of the device, one row each, with its name and its latest values. */
public class AndroidSensorEventListener extends Activity implements SensorEventListener {

	private SensorManager mSensorMgr;
	private List<Sensor> sensors;
	/**
	 * Parallel to sensors: rows[i] shows sensors.get(i), and onSensorChanged depends on that
	 * shared indexing.
	 */
	private TextView[] rows;
	Intent intent;
	int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sensors_list);
		intent = new Intent(this, MainActivity.class);
		page = getIntent().getExtras().getInt("pager");
		LinearLayout list = (LinearLayout) findViewById(R.id.sensors_rows);
		mSensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensors = mSensorMgr.getSensorList(Sensor.TYPE_ALL);
		// One row per sensor; a device that lists none gets an empty list and no registrations.
		rows = new TextView[sensors.size()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new TextView(this);
			rows[i].setPadding(0, 0, 0, 16);
			rows[i].setText(sensors.get(i).getName());
			list.addView(rows[i]);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Example: an accelerometer event with values 0.1, 9.81 and 0.2 gives its name, a line
		// break and then "0.10  9.81  0.20  ". String.format uses the default locale, so the
		// decimal mark can be a comma.
		StringBuilder text = new StringBuilder(event.sensor.getName()).append('\n');
		for (float v : event.values)
			text.append(String.format("%.2f  ", v));
		// indexOf finds the position of the sensor in the list built in onCreate, which is the row
		// made for it.
		rows[sensors.indexOf(event.sensor)].setText(text);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each sensor gets its own registration at the UI rate; together they feed the one
		// onSensorChanged.
		for (Sensor s : sensors)
			mSensorMgr.registerListener(this, s, SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A single call drops every registration made in onResume.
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
