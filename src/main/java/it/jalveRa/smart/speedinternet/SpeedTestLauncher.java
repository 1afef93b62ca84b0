/*
 * Measures download throughput on demand. Each tap of the start button shows a waiting message and
 * runs a DownloadTask with the URL saved under URL_KEY in the default preferences. The task reads
 * the whole file in the background, and onPostExecute writes the rate or an error on the main
 * thread. Back restarts MainActivity on the stored page.
 */
package it.jalveRa.smart.speedinternet;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import it.jalveRa.smart.MainActivity;
import it.jalveRa.smart.R;

import java.io.InputStream;
import java.net.URL;

/** Downloads the test file from the URL in the settings and shows the measured rate in Mbit/s. */
public class SpeedTestLauncher extends Activity {
	/** Setting with the test file's URL. */
	public static final String URL_KEY = "speed_url";
	/**
	 * Used when the preferences hold no value for URL_KEY.
	 */
	public static final String DEFAULT_URL = "https://speed.cloudflare.com/__down?bytes=10000000";
	TextView result;
	int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speed_test);
		result = (TextView) findViewById(R.id.speed_result);
		// The launching intent must carry extras with "pager".
		page = getIntent().getExtras().getInt("pager");
		findViewById(R.id.speed_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				result.setText(R.string.speed_test_wait);
				new DownloadTask().execute(PreferenceManager.getDefaultSharedPreferences(SpeedTestLauncher.this).getString(URL_KEY, DEFAULT_URL));
			}
		});
	}

	/** Back returns to MainActivity on the page this screen was opened from. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("pager", page);
			startActivity(intent);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Returns the rate in Mbit/s, or null when the download fails. */
	private class DownloadTask extends AsyncTask<String, Void, Double> {
		@Override
		protected Double doInBackground(String... url) {
			try {
				// Timing starts before the connection opens, so connection setup time is counted
				// in the rate.
				long start = System.nanoTime();
				long bytes = 0;
				InputStream in = new URL(url[0]).openStream();
				byte[] buf = new byte[16384];
				// Only the byte count is kept, and the data itself is discarded.
				for (int n; (n = in.read(buf)) > 0;) {
					bytes += n;
				}
				in.close();
				// Bits divided by nanoseconds gives Gbit/s, so multiplying by 1000 gives Mbit/s.
				// For example, 10,000,000 bytes in 2 s gives 80,000,000 × 1000 / 2,000,000,000 =
				// 40 Mbit/s.
				return bytes * 8 * 1000.0 / (System.nanoTime() - start);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Double rate) {
			if (rate == null) {
				result.setText(R.string.speed_error);
			} else {
				// speed_rate receives the Double as its format argument.
				result.setText(getString(R.string.speed_rate, rate));
			}
		}
	}
}
