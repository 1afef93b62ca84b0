/*
 * Clock list that a Handler keeps refreshing. tick calls show and then posts itself again one
 * second later, so it repeats until removed. onResume runs it at once to start the loop, and
 * onPause removes the pending post, so the clocks update only while the screen is in front. show
 * rebuilds the whole adapter on each tick, pairing each city with the time zone at the same index.
 */
package it.jalveRa.smart.worldclock;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import it.jalveRa.smart.R;

/**
 * The current time in each city of R.array.worldclock_cities, in the zone of the same index in
 * R.array.worldclock_zones, refreshed every second while the screen is in front.
 */
public class WorldClock extends Activity {

	private String[] cities;
	/**
	 * zones[i] is the time zone ID for cities[i]; show walks both arrays with the length of
	 * cities.
	 */
	private String[] zones;
	private ArrayAdapter<String> adapter;
	private final Handler handler = new Handler();
	/**
	 * Runs on the main thread through handler, so show can change the adapter directly.
	 */
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			show();
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.worldclock);
		cities = getResources().getStringArray(R.array.worldclock_cities);
		zones = getResources().getStringArray(R.array.worldclock_zones);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.worldclock_list)).setAdapter(adapter);
	}

	private void show() {
		// One instant is read for all rows, so every city shows the same moment.
		long now = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss  EEE");
		adapter.clear();
		for (int i = 0; i < cities.length; i++) {
			// TimeZone.getTimeZone returns GMT for an ID it doesn't know, so a wrong entry shows
			// GMT time rather than failing.
			format.setTimeZone(TimeZone.getTimeZone(zones[i]));
			adapter.add(cities[i] + "   " + format.format(now));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running at once fills the list without waiting a second, and starts the loop.
		tick.run();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Without this, a paused screen would keep ticking, and each resume would start one more
		// loop.
		handler.removeCallbacks(tick);
	}
}
