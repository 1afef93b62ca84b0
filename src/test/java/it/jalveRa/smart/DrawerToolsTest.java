/*
 * Robolectric tests that open three tools from the main screen's drawer and drive them through
 * their views: a world clock, a call blocker and a password manager. Each test starts from
 * Screens.main(), taps a drawer row and takes the activity that tap started from Screens.next,
 * then clicks, types and reads list adapters and toasts. A second instance built with
 * Robolectric.buildActivity checks what each tool keeps after its screen is gone. The
 * CountingTelecom shadow stands in for TelecomManager so the call-blocker test can count how many
 * calls its receiver ended.
 */
package it.jalveRa.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import it.jalveRa.smart.callblocker.CallBlockerReceiver;
import it.jalveRa.smart.callblocker.CallResponderMainActivity;
import it.jalveRa.smart.pass.LoginActivity;
import it.jalveRa.smart.worldclock.WorldClock;

/** Drawer rows 2 to 4: World Clock, Call Blocker and Password Manager. */
@RunWith(RobolectricTestRunner.class)
public class DrawerToolsTest {

	/** Counts the calls that the receiver ends. */
	@Implements(TelecomManager.class)
	public static class CountingTelecom extends ShadowTelecomManager {
		/**
		 * Static so the test can read it through the class without a handle on the shadow instance
		 * Robolectric creates; it only grows, so the test checks it after each call.
		 */
		static int ended;

		/**
		 * Replaces the real endCall for every TelecomManager while the shadow is configured;
		 * returning true reports the call as ended to the caller.
		 */
		@Implementation
		public boolean endCall() {
			ended++;
			return true;
		}
	}

	// The clock's package is instrumented so that it reads Robolectric's clock, which the looper advances.
	@Test
	@Config(instrumentedPackages = "it.jalveRa.smart.worldclock")
	public void worldClockShowsEachCityInItsZoneAndKeepsCurrent() {
		MainActivity main = Screens.main();
		Screens.tapDrawer(main, 2);
		WorldClock clock = Screens.next(main, WorldClock.class);
		ListView list = (ListView) clock.findViewById(R.id.worldclock_list);
		String[] cities = clock.getResources().getStringArray(R.array.worldclock_cities);
		String[] zones = clock.getResources().getStringArray(R.array.worldclock_zones);
		// Row 0 is captured before time moves, so the last assertion can show that the rows were
		// rewritten.
		String first = (String) list.getAdapter().getItem(0);
		// Advancing the main looper 60 seconds runs the clock's scheduled updates; with its
		// package instrumented the clock reads the advanced time, so the seconds field changes.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertEquals(cities.length, list.getAdapter().getCount());
		for (int i = 0; i < cities.length; i++) {
			// The zone is set on each row's own formatter, so every expected time uses that row's
			// zone.
			SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss  EEE");
			format.setTimeZone(TimeZone.getTimeZone(zones[i]));
			// Expected row is the city, three spaces, then the time in that city's zone; a zone at
			// 09:30:00 on a Monday gives the city followed by "   09:30:00  Mon".
			assertEquals(cities[i] + "   " + format.format(ShadowSystem.currentTimeMillis()),
					list.getAdapter().getItem(i));
		}
		assertNotEquals(first, list.getAdapter().getItem(0));
	}

	@Test
	@Config(shadows = CountingTelecom.class)
	public void blockedNumbersAreKeptAndTheirRingingCallsEnded() {
		MainActivity main = Screens.main();
		Screens.tapDrawer(main, 3);
		CallResponderMainActivity blocker = Screens.next(main, CallResponderMainActivity.class);
		// Add with the number field still empty must toast instead of adding a row.
		blocker.findViewById(R.id.callblocker_add).performClick();
		assertEquals(blocker.getString(R.string.callblocker_empty), ShadowToast.getTextOfLatestToast());
		for (String number : new String[] { "5551234", "5559876", "5550000" }) {
			((EditText) blocker.findViewById(R.id.callblocker_number)).setText(number);
			blocker.findViewById(R.id.callblocker_add).performClick();
		}
		ListView list = (ListView) blocker.findViewById(R.id.callblocker_list);
		list.performItemClick(null, 0, 0); // 5550000, the first in order, is removed
		// A fresh activity built from scratch lists the same rows, so the numbers are stored
		// outside the first activity.
		assertEquals(rows(list), rows((ListView) Robolectric.buildActivity(CallResponderMainActivity.class)
				.setup().get().findViewById(R.id.callblocker_list)));
		assertEquals("[5551234, 5559876]", rows(list).toString());

		CallBlockerReceiver receiver = new CallBlockerReceiver();
		// A ringing broadcast for a number still in the list makes the receiver end the call,
		// raising the count from 0 to 1.
		receiver.onReceive(blocker, ringing("5559876"));
		assertEquals(1, CountingTelecom.ended);
		// The removed number no longer counts as blocked, so the count stays at 1.
		receiver.onReceive(blocker, ringing("5550000"));
		assertEquals(1, CountingTelecom.ended);
	}

	@Test
	public void masterPasswordGuardsEntriesThatAreKept() {
		MainActivity main = Screens.main();
		Screens.tapDrawer(main, 4);
		LoginActivity login = Screens.next(main, LoginActivity.class);
		login(login, "");
		assertEquals(login.getString(R.string.pass_empty), ShadowToast.getTextOfLatestToast());
		// The first non-empty password is the one later logins are checked against, as the wrong
		// and right logins below show.
		login(login, "secret");
		for (String site : new String[] { "mail.example", "bank.example" }) {
			((EditText) login.findViewById(R.id.pass_site)).setText(site);
			((EditText) login.findViewById(R.id.pass_user)).setText("ann");
			((EditText) login.findViewById(R.id.pass_password)).setText("pw-" + site);
			login.findViewById(R.id.pass_add).performClick();
		}
		((ListView) login.findViewById(R.id.pass_list)).performItemClick(null, 0, 0);

		// After the row-0 click removed mail.example, a new LoginActivity checks that only the
		// other entry was kept.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login(again, "wrong");
		assertEquals(again.getString(R.string.pass_wrong), ShadowToast.getTextOfLatestToast());
		// A rejected password leaves the entry list out of the layout entirely.
		assertEquals(null, again.findViewById(R.id.pass_list));
		login(again, "secret");
		// Each row reads site, a newline, then user and password joined by " / ".
		assertEquals("[bank.example\nann / pw-bank.example]", rows((ListView) again.findViewById(R.id.pass_list)).toString());
	}

	private static void login(LoginActivity login, String password) {
		((EditText) login.findViewById(R.id.pass_master)).setText(password);
		login.findViewById(R.id.pass_ok).performClick();
	}

	/**
	 * Builds the broadcast the phone state change delivers for a ringing call, carrying the
	 * caller's number.
	 */
	private static Intent ringing(String number) {
		return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
	}

	/**
	 * Copies adapter items into a list so rows from two activities compare with equals and print
	 * readably on failure.
	 */
	private static List<Object> rows(ListView list) {
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getItem(i));
		}
		return rows;
	}
}
