/*
 * Opens each sensor or location tool from page 1 of MainActivity, feeds it fake readings through
 * Robolectric shadows, and checks the text and views it shows. Sensors are added to the shadow
 * SensorManager before a tool opens, so they exist when the tool registers for them; send then
 * delivers one event to every registered listener. Location tools get either a last known fix or
 * simulated fixes from the shadow LocationManager. Several tests also check that Back or a dialog
 * button leads to a new MainActivity on page 1.
 */
package it.jalveRa.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import it.jalveRa.smart.altimeter.Main;
import it.jalveRa.smart.compass.main_compass;
import it.jalveRa.smart.magnetometer.MainActivitymagnetometer;
import it.jalveRa.smart.parabola.LookAngle;
import it.jalveRa.smart.tachometer.GPSPeedo;
import it.jalveRa.smart.utilities.AndroidSensorEventListener;
import it.jalveRa.smart.utilities.level.Level;

@RunWith(RobolectricTestRunner.class)
public class SensorToolsTest {

	private static SensorManager sensors(Context c) {
		return (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Registers a sensor of the given type with the shadow manager; the name is what the sensor
	 * list displays.
	 */
	private static Sensor add(Context c, int type, String name) {
		Sensor s = ShadowSensor.newInstance(type);
		shadowOf(s).setName(name);
		shadowOf(sensors(c)).addSensor(s);
		return s;
	}

	private static void send(Context c, Sensor s, float... values) {
		// The event goes to every registered listener, not only those for s, and carries s so that
		// listeners can tell their sources apart.
		shadowOf(sensors(c)).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s).setValues(values).build());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Back hands the page back to a new MainActivity. */
	private static void assertBackToPage1(Activity a) {
		// Only ACTION_DOWN is sent, so this relies on the activity handling Back in onKeyDown.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(1, back.getIntExtra("pager", -1));
		assertTrue(a.isFinishing());
	}

	@Test
	public void levelShowsTiltAndMovesBubbleToRaisedSide() {
		MainActivity main = Screens.main();
		Sensor acc = add(main, Sensor.TYPE_ACCELEROMETER, "acc");
		Screens.tapTool(main, 0);
		Level level = Screens.next(main, Level.class);
		// A gravity vector of (-5, 0, 5) tilts only about X. An X angle of -45° matches atan(-5 /
		// 5), Y stays at 0, and the bubble must shift to negative X.
		send(level, acc, -5f, 0f, 5f);
		assertEquals("X: -45.0°", text(level, R.id.level_x));
		assertEquals("Y: 0.0°", text(level, R.id.level_y));
		assertTrue(level.findViewById(R.id.level_bubble).getTranslationX() < 0);
		assertBackToPage1(level);
	}

	@Test
	public void compassShowsHeadingFromGravityAndField() {
		MainActivity main = Screens.main();
		Sensor acc = add(main, Sensor.TYPE_ACCELEROMETER, "acc");
		Sensor mag = add(main, Sensor.TYPE_MAGNETIC_FIELD, "mag");
		Screens.tapTool(main, 1);
		main_compass compass = Screens.next(main, main_compass.class);
		// Gravity along +Z alone means the device lies flat, face up.
		send(compass, acc, 0f, 0f, 9.81f);
		send(compass, mag, 30f, 0f, -40f); // north along the right edge: the top points west
		// The dial's rotation is the heading negated, -270° here.
		assertEquals("270° W", text(compass, R.id.compass_heading));
		assertEquals(-270f, compass.findViewById(R.id.compass_dial).getRotation(), 0.01f);
	}

	@Test
	public void dishPointerComputesLookAnglesFromLastPosition() {
		MainActivity main = Screens.main();
		Location rome = new Location(LocationManager.GPS_PROVIDER);
		rome.setLatitude(41.9);
		rome.setLongitude(12.5);
		// Only the last known fix is set and only the satellite field is typed, so the latitude
		// and longitude must come from this fix.
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, rome);
		Screens.tapTool(main, 4);
		LookAngle look = Screens.next(main, LookAngle.class);
		((EditText) look.findViewById(R.id.look_sat)).setText("13");
		look.findViewById(R.id.look_go).performClick();
		// Expected look angles for a dish at 41.9 N, 12.5 E, with 13 in the satellite field.
		assertEquals("Azimuth: 179.3°", text(look, R.id.look_azimuth));
		assertEquals("Elevation: 41.6°", text(look, R.id.look_elevation));
	}

	@Test
	public void dishPointerRefusesEmptyAndOutOfRangeInput() {
		MainActivity main = Screens.main();
		Screens.tapTool(main, 4);
		LookAngle look = Screens.next(main, LookAngle.class);
		((EditText) look.findViewById(R.id.look_lat)).setText("45");
		((EditText) look.findViewById(R.id.look_sat)).setText("13");
		// Latitude and satellite are filled in but longitude is empty, so the input is refused
		// with a toast.
		look.findViewById(R.id.look_go).performClick();
		assertEquals(look.getString(R.string.look_bad_input), ShadowToast.getTextOfLatestToast());
		// Clears the recorded toasts, so the next assert can only see a toast from the second tap.
		ShadowToast.reset();
		((EditText) look.findViewById(R.id.look_lon)).setText("190");
		look.findViewById(R.id.look_go).performClick();
		assertEquals(look.getString(R.string.look_bad_input), ShadowToast.getTextOfLatestToast());
		// A longitude of 190 lies outside -180 to 180, and the azimuth field stays empty.
		assertEquals("", text(look, R.id.look_azimuth));
	}

	@Test
	public void speedometerShowsCurrentAndTopSpeed() {
		MainActivity main = Screens.main();
		Screens.tapTool(main, 5);
		GPSPeedo speedo = Screens.next(main, GPSPeedo.class);
		// Before any fix arrives, the current-speed field shows the waiting text.
		assertEquals("Waiting for GPS…", text(speedo, R.id.speed_current));
		LocationManager lm = (LocationManager) speedo.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		// Location speed is in m/s, and times 3.6 gives km/h: 10 m/s is 36.0 and 5 m/s is 18.0.
		// The current value follows the latest fix, while the top value keeps the highest.
		fix.setSpeed(10f);
		shadowOf(lm).simulateLocation(fix);
		fix.setSpeed(5f);
		shadowOf(lm).simulateLocation(fix);
		// Runs whatever the location callbacks posted to the main looper before the views are
		// read.
		ShadowLooper.idleMainLooper();
		assertEquals("18.0 km/h", text(speedo, R.id.speed_current));
		assertEquals("Top: 36.0 km/h", text(speedo, R.id.speed_top));
	}

	@Test
	public void sensorListShowsEachSensorWithItsLatestReading() {
		MainActivity main = Screens.main();
		add(main, Sensor.TYPE_ACCELEROMETER, "acc");
		Sensor light = add(main, Sensor.TYPE_LIGHT, "light");
		Screens.tapTool(main, 9);
		AndroidSensorEventListener list = Screens.next(main, AndroidSensorEventListener.class);
		// Only the light sensor gets an event. There is one row per added sensor, and row 1 is the
		// light sensor.
		send(list, light, 123f);
		android.view.ViewGroup rows = (android.view.ViewGroup) list.findViewById(R.id.sensors_rows);
		assertEquals(2, rows.getChildCount());
		// A row holds the sensor name, a newline, then the reading with two decimals and two
		// trailing spaces.
		assertEquals("light\n123.00  ", ((TextView) rows.getChildAt(1)).getText().toString());
	}

	@Test
	public void altimeterShowsAltitudeFromPressure() {
		MainActivity main = Screens.main();
		Sensor p = add(main, Sensor.TYPE_PRESSURE, "baro");
		Screens.tapTool(main, 10);
		Main alti = Screens.next(main, Main.class);
		// A pressure of 900 hPa gives 989 m, the standard barometric formula 44330 × (1 −
		// (900/1013.25)^(1/5.255)) ≈ 988.7, rounded.
		send(alti, p, 900f);
		assertEquals("989 m", text(alti, R.id.altitude));
	}

	@Test
	public void altimeterWithoutPressureSensorLeadsBack() {
		MainActivity main = Screens.main();
		// No pressure sensor is added, so the tool opens with a notice whose negative button leads
		// back.
		Screens.tapTool(main, 10);
		Main alti = Screens.next(main, Main.class);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent back = shadowOf(alti).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(1, back.getIntExtra("pager", -1));
	}

	@Test
	public void metalFinderShowsFieldStrengthWhileInFront() {
		MainActivity main = Screens.main();
		Sensor mag = add(main, Sensor.TYPE_MAGNETIC_FIELD, "mag");
		Screens.tapTool(main, 12);
		MainActivitymagnetometer finder = Screens.next(main, MainActivitymagnetometer.class);
		// The field strength is the vector length: √(30² + 40²) = 50 µT.
		send(finder, mag, 30f, 40f, 0f);
		assertEquals("50 µT", text(finder, R.id.value));
		assertBackToPage1(finder);
		// After Back the activity is finishing but not yet paused, so its listener is still
		// registered; onPause is what removes it.
		assertEquals(1, shadowOf(sensors(finder)).getListeners().size());
		new Instrumentation().callActivityOnPause(finder);
		assertTrue(shadowOf(sensors(finder)).getListeners().isEmpty());
	}
}
