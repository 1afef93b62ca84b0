package it.jalveRa.smart.weather;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import it.jalveRa.smart.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The current weather of a place typed in, from a weather service that needs no key. When the
 * service can't be reached or answers an error, failed is set to 1 and the screen closes, so that
 * MainActivity shows the error on resume.
 */
public class MainActivityWeather extends Activity {
	public static int failed;
	/** Setting with the service's base URL; the place and "?format=j1" are appended to it. */
	public static final String URL_KEY = "weather_url";
	public static final String DEFAULT_URL = "https://wttr.in/";
	EditText place;
	TextView result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather);
		place = (EditText) findViewById(R.id.weather_place);
		result = (TextView) findViewById(R.id.weather_result);
		findViewById(R.id.weather_go).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String p = place.getText().toString().trim();
				if (p.length() == 0) {
					Toast.makeText(MainActivityWeather.this, R.string.weather_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				result.setText(R.string.weather_wait);
				new WeatherTask().execute(p);
			}
		});
	}

	private class WeatherTask extends AsyncTask<String, Void, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... p) {
			try {
				String base = PreferenceManager.getDefaultSharedPreferences(MainActivityWeather.this).getString(URL_KEY, DEFAULT_URL);
				HttpURLConnection c = (HttpURLConnection) new URL(base + URLEncoder.encode(p[0], "UTF-8") + "?format=j1").openConnection();
				if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = c.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				in.close();
				return new JSONObject(out.toString("UTF-8")).getJSONArray("current_condition").getJSONObject(0);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONObject w) {
			if (w == null) {
				failed = 1;
				finish();
				return;
			}
			result.setText(getString(R.string.weather_now, w.optString("temp_C"),
					w.optJSONArray("weatherDesc").optJSONObject(0).optString("value"),
					w.optString("humidity"), w.optString("windspeedKmph")));
		}
	}
}
