/*
 * Tests the torch, metronome and number converter tools, each opened from page 1 of MainActivity.
 * The torch test sets up two cameras in the shadow CameraManager and checks which one gets torch
 * mode. The metronome tests drive a shadow SoundPool with the main looper's clock and read private
 * fields by reflection. The converter tests type through the decimal keypad dialog and read the
 * three output fields. The error paths end on a dialog button or a reset, and then a screen
 * restarts with "pager" 1.
 */
package it.jalveRa.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.SoundPool;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import it.jalveRa.smart.converter.prima;
import it.jalveRa.smart.metronome.metronomo;
import it.jalveRa.smart.torch.SearchLight;
import it.jalveRa.smart.torch.check;

@RunWith(RobolectricTestRunner.class)
public class TorchMetronomeConverterTest {

	/**
	 * The flash feature is set on the shadow package manager before the tool opens, since the
	 * check screen acts on it as soon as it starts.
	 */
	private static check openCheck(boolean flash) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
		MainActivity main = Screens.main();
		Screens.tapTool(main, 2);
		return Screens.next(main, check.class);
	}

	@Test
	public void torchTurnsFlashOnThenOff() {
		CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CAMERA_SERVICE);
		CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
		CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
		// Only camera "0" reports a flash, so the torch must pick it over "1", even though "1" is
		// added first.
		shadowOf(front).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
		shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
		ShadowCameraManager shadow = shadowOf(cameras);
		shadow.addCamera("1", front);
		shadow.addCamera("0", back);

		// With the flash feature present, the check screen goes straight on to SearchLight.
		SearchLight light = Screens.next(openCheck(true), SearchLight.class);
		TextView button = (TextView) light.findViewById(R.id.torch);
		button.performClick();
		assertTrue(shadow.getTorchMode("0"));
		// While the torch is on, the button offers to turn it off, and the other way round.
		assertEquals(light.getString(R.string.torch_off), button.getText().toString());
		button.performClick();
		assertFalse(shadow.getTorchMode("0"));
		assertEquals(light.getString(R.string.torch_on), button.getText().toString());
	}

	@Test
	public void noFlashShowsErrorAndReturns() {
		check screen = openCheck(false);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		// Only the start of the message is compared.
		assertTrue(shadowOf(error).getMessage().toString().startsWith("On your device there isn't the flash led"));
		error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(screen.isFinishing());
		// The check screen starts MainActivity with page 1 as it finishes.
		assertEquals(1, Screens.next(screen, MainActivity.class).getIntent().getIntExtra("pager", -1));
	}

	@Test
	public void metronomeTempoAndAccentedClicks() {
		MainActivity main = Screens.main();
		Screens.tapTool(main, 3);
		metronomo metro = Screens.next(main, metronomo.class);
		TextView tempo = (TextView) metro.findViewById(R.id.tempodisplay);
		// The tempo starts at 160, and each plus or minus tap moves it by one: 161, then 160, then
		// 159.
		assertEquals("Tempo:\n160", tempo.getText().toString());
		metro.findViewById(R.id.plus).performClick();
		assertEquals("Tempo:\n161", tempo.getText().toString());
		metro.findViewById(R.id.minus).performClick();
		metro.findViewById(R.id.minus).performClick();
		assertEquals("Tempo:\n159", tempo.getText().toString());

		// soundPool is a private field of the activity, read by reflection to reach its shadow.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(metro, "soundPool"));
		metro.findViewById(R.id.start).performClick();
		// Advances the clock one millisecond at a time, for up to 400 ms, until the first click2
		// sounds; that moment is beat one.
		for (int ms = 0; ms < 400 && pool.getResourcePlaybacks(R.raw.click2).isEmpty(); ms++) {
			idle(1); // up to the first beat
		}
		assertEquals(1, pool.getResourcePlaybacks(R.raw.click2).size());
		// At 159 beats per minute a beat lasts 60000 / 159 = 377.36 ms, rounded to 377.
		long beat = Math.round(60000.0 / 159); // 377 ms
		// Stops 1 ms short of beat two, so no click1 has sounded yet.
		idle(beat - 1);
		assertEquals(0, pool.getResourcePlaybacks(R.raw.click1).size());
		// Brings the clock to exactly three beats after beat one, so click1 has sounded on beats
		// two, three and four.
		idle(1 + 2 * beat);
		assertEquals(3, pool.getResourcePlaybacks(R.raw.click1).size());
		// Beat five plays click2 again, so the pattern is one click2 followed by three click1.
		idle(beat);
		assertEquals(2, pool.getResourcePlaybacks(R.raw.click2).size());
		assertEquals(3, pool.getResourcePlaybacks(R.raw.click1).size());
	}

	@Test
	public void closedMetronomeStopsTickingAndListening() {
		MainActivity main = Screens.main();
		Screens.tapTool(main, 3);
		ActivityController<metronomo> metro = Screens.nextController(main, metronomo.class);
		// The handler in the private soundThread field is taken before the start tap, so it can
		// still be checked once the activity is destroyed.
		Handler ticks = ReflectionHelpers.getField(ReflectionHelpers.getField(metro.get(), "soundThread"), "mHandler");
		metro.get().findViewById(R.id.start).performClick();
		metro.pause().stop().destroy();
		// With no pending message of what 0, no tick is left scheduled.
		assertFalse(ticks.hasMessages(0));
		TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
		// LISTEN_NONE means the activity dropped its phone-state listener as it closed.
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
	}

	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private static prima openConverter() {
		MainActivity main = Screens.main();
		Screens.tapTool(main, 8);
		return Screens.next(main, prima.class);
	}

	@Test
	public void converterTurns255FromDecimalKeypad() {
		prima conv = openConverter();
		// Tapping the decimal field opens the keypad as a dialog.
		conv.findViewById(R.id.editText1).performClick();
		Dialog keypad = ShadowDialog.getLatestDialog();
		assertTrue(keypad.isShowing());
		for (int key : new int[] { R.id.due, R.id.cinque, R.id.cinque }) {
			keypad.findViewById(key).performClick();
		}
		keypad.findViewById(R.id.ButtonOkdec).performClick();
		assertFalse(keypad.isShowing());
		conv.findViewById(R.id.button1).performClick();
		// 255 is 0xff in hex, 11111111 in binary and 377 in octal.
		assertEquals("0xff", ((TextView) conv.findViewById(R.id.editText3)).getText().toString());
		assertEquals("11111111", ((TextView) conv.findViewById(R.id.editText02)).getText().toString());
		assertEquals("377", ((TextView) conv.findViewById(R.id.editText04)).getText().toString());
	}

	/** Taps the decimal field, then keys on its keypad; returns the keypad. */
	private static Dialog decimalKeys(prima conv, int... keys) {
		conv.findViewById(R.id.editText1).performClick();
		Dialog keypad = ShadowDialog.getLatestDialog();
		for (int key : keys) {
			keypad.findViewById(key).performClick();
		}
		return keypad;
	}

	@Test
	public void converterDecimalKeypadEditsAndReopens() {
		prima conv = openConverter();
		TextView dec = (TextView) conv.findViewById(R.id.editText1);
		decimalKeys(conv, R.id.due, R.id.cinque).findViewById(R.id.ButtonOkdec).performClick();
		assertEquals("25", dec.getText().toString());
		// Reopening starts from the field's current 25; the keypad's back key removes the 5 just
		// typed, and zero then makes 250.
		Dialog keypad = decimalKeys(conv, R.id.cinque, R.id.back);
		assertEquals("25", ((TextView) keypad.findViewById(R.id.editText1dec)).getText().toString());
		keypad.findViewById(R.id.zero).performClick();
		keypad.findViewById(R.id.ButtonOkdec).performClick();
		assertEquals("250", dec.getText().toString());
	}

	@Test
	public void converterOutOfRangeErrorClosedByBackThenReset() {
		prima conv = openConverter();
		// Ten nines make 9,999,999,999, more than the int maximum of 2,147,483,647.
		int[] nines = new int[10];
		Arrays.fill(nines, R.id.nove);
		decimalKeys(conv, nines).findViewById(R.id.ButtonOkdec).performClick();
		conv.findViewById(R.id.button1).performClick();
		// The error dialog is closed with Back rather than a button, and then the reset button is
		// tapped.
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		conv.findViewById(R.id.button2).performClick();
		assertTrue(conv.isFinishing());
		// Reset restarts the converter itself with "pager" 1 and finishes the current one.
		assertEquals(1, Screens.next(conv, prima.class).getIntent().getIntExtra("pager", -1));
	}

	@Test
	public void converterWithAllFieldsEmptyRefuses() {
		prima conv = openConverter();
		// Converting with every field empty brings up the format error.
		conv.findViewById(R.id.button1).performClick();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Wrong input format", shadowOf(error).getMessage().toString());
		error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, Screens.next(conv, prima.class).getIntent().getIntExtra("pager", -1));
	}
}
