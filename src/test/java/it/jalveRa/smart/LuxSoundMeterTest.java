/*
 * Robolectric tests for the lux meter, main-screen tool 11, and the sound meter, tool 7. Light
 * readings reach the meter through a shadow light sensor added to the shadow SensorManager; sounds
 * l and h get media info so Lux's player can load them. Tests read the text and the drawable each
 * band image came from, answer the dialogs shown after back, pause and a call, and check that the
 * chart AsyncTasks end. Since screens stay open across tests, the @After method interrupts every
 * AsyncTask thread, and assertChartTasksEnded queues a task behind the chart tasks to prove they
 * returned.
 */
package it.jalveRa.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import it.jalveRa.smart.luxmeter.EducationalList;
import it.jalveRa.smart.luxmeter.HealthcareList;
import it.jalveRa.smart.luxmeter.HotelsList;
import it.jalveRa.smart.luxmeter.Lux;
import it.jalveRa.smart.luxmeter.LuxLevels1;
import it.jalveRa.smart.luxmeter.MainActivityLux;
import it.jalveRa.smart.luxmeter.OfficeList;
import it.jalveRa.smart.luxmeter.ResidentialList;
import it.jalveRa.smart.luxmeter.RetailList;
import it.jalveRa.smart.luxmeter.TheatresList;
import it.jalveRa.smart.soundmeter.LevelMeterActivity;

@RunWith(RobolectricTestRunner.class)
public class LuxSoundMeterTest {
	/** Lux's and the sound meter's chart tasks run until their screen cancels them; tests leave screens open. */
	@After
	public void endChartTasks() {
		// Pool threads are picked by name prefix; interrupting them wakes chart loops that sleep
		// or wait.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("AsyncTask")) {
				thread.interrupt();
			}
		}
	}

	private final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	/**
	 * Each test instance gets its own light sensor, which luxMeter registers before opening the
	 * meter.
	 */
	private final Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);

	@Test
	public void lightReadingShowsLuxWithMaxAndMin() {
		MainActivityLux meter = luxMeter();
		light(300);
		// The first reading of 300 sets current, max and min all to 300.
		assertEquals("300 lux 300 Lux 300 Lux", text(meter, R.id.light) + " " + text(meter, R.id.max) + " " + text(meter, R.id.min));
		light(100);
		// A lower reading moves current and min to 100 while max stays at 300.
		assertEquals("100 lux 300 Lux 100 Lux", text(meter, R.id.light) + " " + text(meter, R.id.max) + " " + text(meter, R.id.min));
	}

	@Test
	public void officeTaskShowsLowNormalHigh() {
		for (int raw : new int[] { R.raw.l, R.raw.h }) {
			// Registers a 500 ms duration for each sound's resource URI so the shadow media player
			// accepts them when Lux loads them.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw), new ShadowMediaPlayer.MediaInfo(500, 0));
		}
		LuxLevels1 levels = levels();
		touch(levels, R.id.bto);
		OfficeList list = Screens.next(levels, OfficeList.class);
		((ListView) list.findViewById(R.id.listView1)).performItemClick(null, 1, 1);
		// Row 1 of the office list opens Lux for the task titled Writing.
		Lux lux = Screens.next(list, Lux.class);
		assertEquals("Writing", text(lux, R.id.textView));
		// 400 lights only the low image, 550 only normal and 700 only high, with the other two
		// images showing their off drawables.
		light(400);
		assertBand(lux, R.drawable.low, R.drawable.normal_off, R.drawable.high_off);
		light(550);
		assertBand(lux, R.drawable.low_off, R.drawable.normal, R.drawable.high_off);
		light(700);
		assertBand(lux, R.drawable.low_off, R.drawable.normal_off, R.drawable.high);
	}

	@Test
	public void eachCategoryOpensItsList() {
		LuxLevels1 levels = levels();
		// Parallel arrays: the k-th button must open the k-th list class.
		int[] buttons = { R.id.bto, R.id.bted, R.id.btre, R.id.bthe, R.id.btres, R.id.btcon, R.id.bthot };
		Class<?>[] lists = { OfficeList.class, EducationalList.class, RetailList.class, HealthcareList.class, ResidentialList.class, TheatresList.class, HotelsList.class };
		for (int k = 0; k < buttons.length; k++) {
			touch(levels, buttons[k]);
			Activity list = Screens.next(levels, lists[k].asSubclass(Activity.class));
			ListView rows = (ListView) list.findViewById(R.id.listView1);
			assertTrue(rows.getCount() > 2);
			// Row 1's title view must hold text, so the rows are filled and not just counted.
			assertTrue(((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.txtTitle)).length() > 0);
		}
	}

	@Test
	public void soundMeterShowsDbAndBand() throws Exception {
		// Blocks the fake source after its first frame, so the meter sees no more samples until
		// the reading is checked.
		final CountDownLatch done = new CountDownLatch(1);
		// One frame of amplitude 1000, then nothing until the test is done.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			boolean first = true;

			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				if (first) {
					first = false;
					// The whole first frame is amplitude 1000, so the meter reads one constant
					// level.
					Arrays.fill(data, offset, offset + size, (short) 1000);
					return size;
				}
				try {
					// Waits at most 5 seconds and returns 0 samples, so the reading task cannot
					// run on freely.
					done.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				return 0;
			}
		});
		MainActivity main = Screens.main();
		Screens.tapTool(main, 7);
		LevelMeterActivity meter = Screens.next(main, LevelMeterActivity.class);
		meter.findViewById(R.id.on_off_toggle_button).performClick();
		// Polls up to 300 times every 10 ms, about 3 seconds, idling the main looper so the task's
		// posted UI updates run.
		for (int i = 0; i < 300 && text(meter, R.id.dBTextView).isEmpty(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		done.countDown();
		meter.findViewById(R.id.on_off_toggle_button).performClick();
		// Smoothed RMS 100: 30·log10(0.0791·100) = 26.9 dB, shown as 25 + 26.9; band of 15 + 26.9.
		assertEquals("52db 50db Quiet Office Area", text(meter, R.id.dBTextView) + " " + text(meter, R.id.textdb) + " " + text(meter, R.id.tvrangetext));
	}

	@Test
	public void luxBackAndResetDialogsReturnToLevels() {
		ActivityController<Lux> lux = lux();
		// The back key on Lux must finish it and reopen the levels screen.
		lux.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertBackToLevels(lux);
		// Screen off: the sensor rests while paused, and OK on the dialog shown on resume resets.
		lux = lux();
		// Pausing must unregister the light listener and resuming must register it again.
		lux.pause();
		assertFalse(shadowOf(sensors).hasListener(lux.get()));
		lux.resume();
		assertTrue(shadowOf(sensors).hasListener(lux.get()));
		pressOk();
		assertBackToLevels(lux);
		lux = lux();
		// A ringing then idle call state makes Lux show a dialog whose OK returns to the levels
		// screen.
		call(lux.get(), TelephonyManager.CALL_STATE_RINGING);
		call(lux.get(), TelephonyManager.CALL_STATE_IDLE);
		pressOk();
		assertBackToLevels(lux);
	}

	@Test
	public void destroyedLuxEndsItsChartAndHearsNoCalls() throws Exception {
		ActivityController<Lux> lux = lux();
		// After destroy, the chart task must end and later call states must show no dialog.
		lux.pause().stop().destroy();
		assertChartTasksEnded();
		call(lux.get(), TelephonyManager.CALL_STATE_RINGING);
		call(lux.get(), TelephonyManager.CALL_STATE_IDLE);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void soundMeterChartEndsOnPauseAndDestroy() throws Exception {
		MainActivity main = Screens.main();
		Screens.tapTool(main, 7);
		ActivityController<LevelMeterActivity> meter = Screens.nextController(main, LevelMeterActivity.class);
		android.view.View toggle = meter.get().findViewById(R.id.on_off_toggle_button);
		// Switching on then off ends the chart task while the screen stays open.
		toggle.performClick();
		toggle.performClick();
		assertChartTasksEnded();
		toggle.performClick();
		// Back from the sound meter starts MainActivity.
		meter.get().onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(meter.get()).getNextStartedActivity().getComponent().getClassName());
		meter.pause().stop().destroy();
		assertChartTasksEnded();
	}

	/** Lux for the retail list's Wrapper Table row. */
	private ActivityController<Lux> lux() {
		for (int raw : new int[] { R.raw.l, R.raw.h }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw), new ShadowMediaPlayer.MediaInfo(500, 0));
		}
		LuxLevels1 levels = levels();
		touch(levels, R.id.btre);
		RetailList list = Screens.next(levels, RetailList.class);
		((ListView) list.findViewById(R.id.listView1)).performItemClick(null, 3, 3);
		// A controller, not just the activity, so tests can drive pause, resume and destroy.
		return Screens.nextController(list, Lux.class);
	}

	private static void call(Activity lux, int state) {
		// The shadow passes the new state to registered listeners; idling runs whatever they
		// posted.
		shadowOf((TelephonyManager) lux.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
		ShadowLooper.idleMainLooper();
	}

	private static void pressOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Lux finished and opened the levels screen on its page; destroying it ends its chart task. */
	private static void assertBackToLevels(ActivityController<Lux> lux) {
		Intent next = shadowOf(lux.get()).getNextStartedActivity();
		// Joining class name and pager extra checks both at once; the defaults -1 and -2 differ,
		// so a missing extra on both sides still fails.
		assertEquals(LuxLevels1.class.getName() + lux.get().getIntent().getIntExtra("pager", -1), next.getComponent().getClassName() + next.getIntExtra("pager", -2));
		assertTrue(lux.get().isFinishing());
		lux.pause().stop().destroy();
	}

	/** A task queued after the chart tasks runs, so none of them is still running. */
	private static void assertChartTasksEnded() throws InterruptedException {
		CountDownLatch ran = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs one task at a time in queue order, so the latch counts down only
		// after every earlier chart task has returned.
		AsyncTask.SERIAL_EXECUTOR.execute(ran::countDown);
		assertTrue(ran.await(5, TimeUnit.SECONDS));
	}

	private MainActivityLux luxMeter() {
		// The range is set before the sensor is added, so the meter sees 10000 when it reads it.
		shadowOf(light).setMaximumRange(10000);
		shadowOf(sensors).addSensor(light);
		MainActivity main = Screens.main();
		Screens.tapTool(main, 11);
		return Screens.next(main, MainActivityLux.class);
	}

	private LuxLevels1 levels() {
		MainActivityLux meter = luxMeter();
		// button2 on the meter opens the levels screen.
		touch(meter, R.id.button2);
		return Screens.next(meter, LuxLevels1.class);
	}

	private void light(float lux) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] { lux }).build());
	}

	private static void touch(Activity activity, int id) {
		// Sends a lone ACTION_UP at (0, 0) instead of a click, then idles so the activity it
		// starts is recorded.
		activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		ShadowLooper.idleMainLooper();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertBand(Activity lux, int low, int normal, int high) {
		// Images in order low, normal, high, matching the arguments.
		int[] shown = new int[3], views = { R.id.imageView1, R.id.imageView5, R.id.imageView3 };
		for (int k = 0; k < 3; k++) {
			shown[k] = shadowOf(((ImageView) lux.findViewById(views[k])).getDrawable()).getCreatedFromResId();
		}
		// Comparing strings makes a failure print all three resource ids.
		assertEquals(Arrays.toString(new int[] { low, normal, high }), Arrays.toString(shown));
	}
}
