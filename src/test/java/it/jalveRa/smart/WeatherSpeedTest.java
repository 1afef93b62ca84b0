/*
 * Runs the weather and speed test tools against a local HTTP server that is started before each
 * test and stopped after it. The server's base URL is written to the default shared preferences
 * under each tool's key before the tool opens, so both tools fetch from it. Replies reach the
 * views through the main looper, so tapAndWait sleeps and idles the looper until the result text
 * changes.
 */
package it.jalveRa.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import it.jalveRa.smart.speedinternet.SpeedTestLauncher;
import it.jalveRa.smart.weather.MainActivityWeather;
import standin.WeatherSpeedServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherSpeedTest {
	private HttpServer server;

	@Before
	public void serve() throws Exception {
		// The port is read back from the server's address rather than fixed.
		server = WeatherSpeedServer.start(0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// commit writes at once, so the URLs are in place when the tools read them; the speed URL
		// asks the server for 2000000 bytes.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(MainActivityWeather.URL_KEY, base)
				.putString(SpeedTestLauncher.URL_KEY, base + "__down?bytes=2000000").commit();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** Taps button and runs the main looper until result's text changes from its waiting text or a is finishing. */
	private static String tapAndWait(Activity a, int button, TextView result) throws InterruptedException {
		a.findViewById(button).performClick();
		// The text is read after the click, so the baseline is the waiting text the tap put there.
		String wait = result.getText().toString();
		// The loop gives up after 10 seconds, and also stops if the activity finishes, as it does
		// for an unknown place.
		for (long end = System.currentTimeMillis() + 10000; result.getText().toString().equals(wait) && !a.isFinishing()
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return result.getText().toString();
	}

	private static MainActivityWeather weather(MainActivity main) {
		Screens.tapDrawer(main, 1);
		return Screens.next(main, MainActivityWeather.class);
	}

	private static String ask(MainActivityWeather w, String place) throws InterruptedException {
		((EditText) w.findViewById(R.id.weather_place)).setText(place);
		return tapAndWait(w, R.id.weather_go, (TextView) w.findViewById(R.id.weather_result));
	}

	@Test
	public void weatherOfEachPlace() throws Exception {
		MainActivityWeather w = weather(Screens.main());
		String roma = ask(w, "Roma");
		// The failure message carries the full result text.
		assertTrue(roma, roma.contains("18 °C") && roma.contains("Sunny") && roma.contains("55%") && roma.contains("9 km/h"));
		String oslo = ask(w, "Oslo");
		assertTrue(oslo, oslo.contains("-3 °C") && oslo.contains("Light snow") && oslo.contains("86%"));
	}

	@Test
	public void unknownPlaceToastsOnMain() throws Exception {
		MainActivity main = Screens.main();
		MainActivityWeather w = weather(main);
		// An unknown place makes the weather screen finish instead of showing a result.
		ask(w, "Atlantis");
		assertTrue(w.isFinishing());
		// The toast appears only after MainActivity is paused and resumed, and after that failed
		// is back to 0.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		assertEquals(main.getString(R.string.erroreWeatheer), ShadowToast.getTextOfLatestToast());
		assertEquals(0, MainActivityWeather.failed);
	}

	@Test
	public void speedTestReportsRate() throws Exception {
		MainActivity main = Screens.main();
		Screens.tapTool(main, 6);
		SpeedTestLauncher s = Screens.next(main, SpeedTestLauncher.class);
		String rate = tapAndWait(s, R.id.speed_start, (TextView) s.findViewById(R.id.speed_result));
		// Accepts either decimal separator, since the locale may use either, followed by two
		// decimals and Mbit/s.
		assertTrue(rate, rate.matches("\\d+[.,]\\d\\d Mbit/s"));
	}
}
