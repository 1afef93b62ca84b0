/*
 * Shows live GPS speed and a running maximum. Location updates are requested in onResume and
 * removed in onPause, so fixes arrive only while the screen is visible. Each onLocationChanged
 * converts the speed of the fix and updates both text views. top is a field, so it survives pauses
 * and starts from 0 only when the activity is created.
 */
package it.jalveRa.smart.tachometer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import it.jalveRa.smart.MainActivity;
import it.jalveRa.smart.R;

/**
 * Speedometer: the speed of each GPS fix in km/h and the top speed since the screen opened.
 */
public class GPSPeedo extends Activity implements LocationListener {

	private LocationManager lm;
	private float top;
	private TextView current, topSpeed;
	Intent intent;
	int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gps_speedo);
		intent = new Intent(this, MainActivity.class);
		// The launching intent must carry extras with "pager".
		page = getIntent().getExtras().getInt("pager");
		current = (TextView) findViewById(R.id.speed_current);
		topSpeed = (TextView) findViewById(R.id.speed_top);
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Metres per second times 3.6 gives km/h, so 10 m/s shows as 36.0 km/h. A fix that has no
		// speed reports 0.
		float kmh = location.getSpeed() * 3.6f;
		top = Math.max(top, kmh);
		current.setText(String.format("%.1f km/h", kmh));
		topSpeed.setText(String.format("%s %.1f km/h", getString(R.string.speed_top), top));
	}

	/**
	 * The provider callbacks are required by LocationListener and do nothing here.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A minimum time and distance of zero ask for every fix the GPS provider delivers.
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		lm.removeUpdates(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes this screen and restarts MainActivity on the stored page.
			finish();
			intent.putExtra("pager", page);
			startActivity(intent);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		return super.onKeyDown(keyCode, event);
	}
}
