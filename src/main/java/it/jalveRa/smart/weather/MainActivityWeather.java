package it.jalveRa.smart.weather;

import android.app.Activity;

// bare type its callers need, until issue 5 fills it
public class MainActivityWeather extends Activity {
	public static int b;
}
