/*
 * Computes dish look angles when the go button is tapped and writes them into two text views.
 * onCreate finds the fields, prefills the site from the last GPS fix or else the last network fix,
 * and wires the button to compute. compute parses and range-checks the three fields, then applies
 * spherical formulas. Back restarts MainActivity with the pager value received at launch.
 */
package it.jalveRa.smart.parabola;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import it.jalveRa.smart.MainActivity;
import it.jalveRa.smart.R;

/**
 * Dish pointer: azimuth (from north, clockwise) and elevation towards a geostationary satellite
 * from the site's latitude and longitude and the satellite's longitude, all in degrees, east
 * positive. The site starts filled from the last known position when there is one.
 */
public class LookAngle extends Activity {

	/** Earth radius over geostationary orbit radius. */
	private static final double RATIO = 6378.0 / 42164.0;
	private EditText lat, lon, sat;
	private TextView azimuth, elevation;
	Intent intent;
	int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.look_angle);
		intent = new Intent(this, MainActivity.class);
		// The launching intent must carry extras with "pager".
		page = getIntent().getExtras().getInt("pager");
		lat = (EditText) findViewById(R.id.look_lat);
		lon = (EditText) findViewById(R.id.look_lon);
		sat = (EditText) findViewById(R.id.look_sat);
		azimuth = (TextView) findViewById(R.id.look_azimuth);
		elevation = (TextView) findViewById(R.id.look_elevation);
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// A GPS fix is preferred, and the network fix is used only when GPS has none. With
		// neither, the fields keep what the layout gave them.
		Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last == null)
			last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (last != null) {
			lat.setText(String.valueOf(last.getLatitude()));
			lon.setText(String.valueOf(last.getLongitude()));
		}
		findViewById(R.id.look_go).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				compute();
			}
		});
	}

	private void compute() {
		double phi, siteLon, satLon;
		try {
			phi = Double.parseDouble(lat.getText().toString());
			siteLon = Double.parseDouble(lon.getText().toString());
			satLon = Double.parseDouble(sat.getText().toString());
		} catch (NumberFormatException e) {
			// Any unparsable field sets all three to NaN, so the range check below rejects the
			// input.
			phi = siteLon = satLon = Double.NaN;
		}
		// NaN fails every comparison, so unparsed input is refused here too.
		if (!(Math.abs(phi) <= 90 && Math.abs(siteLon) <= 180 && Math.abs(satLon) <= 180)) {
			Toast.makeText(this, R.string.look_bad_input, Toast.LENGTH_LONG).show();
			return;
		}
		phi = Math.toRadians(phi);
		double delta = Math.toRadians(satLon - siteLon);
		// c is the cosine of the angle at the Earth's centre between the site and the point under
		// the satellite.
		double c = Math.cos(delta) * Math.cos(phi);
		// Elevation turns negative once c < RATIO, which means the satellite is below the horizon.
		// For example, a site at 45° N on the satellite's longitude gives delta 0, c = 0.7071 and
		// el = atan2(0.7071 − 0.1513, 0.7071), about 38.2°.
		double el = Math.toDegrees(Math.atan2(c - RATIO, Math.sqrt(1 - c * c)));
		// atan2 returns −180 to 180, and adding 360 then taking % 360 maps that to 0–360. In the
		// 45° N example, atan2(0, −0.7071) = 180°, due south; a result of −90 would become 270,
		// due west.
		double az = (Math.toDegrees(Math.atan2(Math.sin(delta), -Math.sin(phi) * Math.cos(delta))) + 360) % 360;
		azimuth.setText(String.format("%s %.1f°", getString(R.string.look_azimuth), az));
		elevation.setText(String.format("%s %.1f°", getString(R.string.look_elevation), el));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The activity finishes and MainActivity restarts on the stored page; the key event
			// still goes to super afterwards.
			finish();
			intent.putExtra("pager", page);
			startActivity(intent);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		return super.onKeyDown(keyCode, event);
	}
}
