/*
 * Reads the pressure sensor while the activity is resumed and turns each reading into an altitude.
 * The listener is registered in onResume and removed in onPause. Back, or the OK button of the
 * no-sensor dialog, finishes the activity and starts MainActivity with the "pager" number this
 * activity was started with.
 */
package it.jalveRa.smart.altimeter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import it.jalveRa.smart.MainActivity;
import it.jalveRa.smart.R;

/**
 * Altimeter: the altitude in metres that the pressure sensor's reading gives against the standard
 * sea-level pressure. Without a pressure sensor a notice leads back to MainActivity.
 */
public class Main extends Activity implements SensorEventListener {

	private SensorManager mSensorMgr;
	private Sensor mPressure;
	private TextView altitude;
	/**
	 * Built once in onCreate and reused by both ways back to MainActivity.
	 */
	Intent intent;
	/**
	 * Read from the "pager" extra of the starting intent and sent back unchanged.
	 */
	int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.altimeter_main);
		intent = new Intent(this, MainActivity.class);
		page = getIntent().getExtras().getInt("pager");
		altitude = (TextView) findViewById(R.id.altitude);
		mSensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mPressure = mSensorMgr.getDefaultSensor(Sensor.TYPE_PRESSURE);
		// The dialog can't be cancelled, so OK is the only way out of it.
		if (mPressure == null) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.altimeter_title)
					.setMessage(R.string.altimeter_no_sensor)
					.setCancelable(false)
					.setNegativeButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							finish();
							intent.putExtra("pager", page);
							startActivity(intent);
							overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
						}
					}).create().show();
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// getAltitude compares the reading in hPa with the standard 1013.25 hPa; for example, 1001
		// hPa gives about 102 m. The result is rounded to whole metres.
		altitude.setText(String.format("%.0f m", SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, event.values[0])));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so readings stop while the activity isn't in
		// front.
		mSensorMgr.registerListener(this, mPressure, SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSensorMgr.unregisterListener(this);
	}

	/**
	 * On Back, MainActivity is started before super handles the key, with page passed back as the
	 * "pager" extra.
	 */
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
