/*
 * Drives the radio tool as a user would: it opens MainActivity, taps tool button 14 on page 1, and
 * builds MainActivityRadio from the intent that tap started. Each MediaPlayer the activity creates
 * hands its Robolectric shadow to a create listener, so the tests can read the player's data
 * source and state. choose registers a stream's media info before it clicks a row, because the
 * shadow player looks the data source up when it is set. The tests cover playing, stopping,
 * rotation and a failed stream, and check that Back returns to MainActivity on page 1.
 */
package it.jalveRa.smart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import it.jalveRa.smart.radio.MainActivityRadio;

/** Tool 14: the radio's station list and player. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
	/**
	 * Shadow of the most recently created MediaPlayer, so after a recreate it points at the newest
	 * player.
	 */
	private ShadowMediaPlayer player;
	private ActivityController<MainActivityRadio> controller;
	private MainActivityRadio radio;
	private String[] names;
	private String[] urls;

	@Before
	public void openRadio() {
		// Set before the activity starts, so a player created during its setup is captured too.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer mp, ShadowMediaPlayer shadow) {
				player = shadow;
			}
		});
		MainActivity main = Screens.main();
		Screens.tapTool(main, 14);
		controller = Screens.nextController(main, MainActivityRadio.class);
		radio = controller.get();
		// Station names and stream URLs come from the app's own resources and are paired by index.
		names = radio.getResources().getStringArray(R.array.radio_names);
		urls = radio.getResources().getStringArray(R.array.radio_urls);
	}

	private void choose(int station, int preparationDelay) {
		// 3600000 ms makes the stream an hour long. The second value is the preparation delay: 0
		// prepares at once, and -1 never completes, which lets a test fire the error itself.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(urls[station]), new MediaInfo(3600000, preparationDelay));
		// The station list sits on pager page 1, and picking a row is expected to bring the pager
		// back to page 0.
		radio.pager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) radio.findViewById(R.id.radio_list);
		// The row view may be null here, and both position and id are the station index.
		list.performItemClick(null, station, station);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void choosingAStationPlaysItAndStopStopsIt() {
		assertEquals(2, radio.pager.getAdapter().getCount());
		choose(2, 0);
		assertEquals(0, radio.pager.getCurrentItem());
		assertEquals(names[2], ((TextView) radio.findViewById(R.id.radio_station)).getText().toString());
		assertEquals(DataSource.toDataSource(urls[2]), player.getDataSource());
		assertEquals(State.STARTED, player.getState());
		Button play = (Button) radio.findViewById(R.id.radio_play);
		assertEquals(radio.getString(R.string.radio_stop), play.getText().toString());
		play.performClick();
		assertEquals(State.END, player.getState());
		assertEquals(radio.getString(R.string.radio_play), play.getText().toString());

		// Only ACTION_DOWN is sent, so this relies on the activity handling Back in onKeyDown,
		// where it starts MainActivity with "pager" 1.
		radio.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(radio).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(1, back.getIntExtra("pager", -1));
	}

	@Test
	public void aStationChosenAfterRotationPlays() {
		// recreate hands back a new activity instance, so radio must be reassigned before choose
		// looks up its views.
		radio = controller.recreate().get();
		choose(3, 0);
		assertEquals(names[3], ((TextView) radio.findViewById(R.id.radio_station)).getText().toString());
		assertEquals(State.STARTED, player.getState());
	}

	@Test
	public void aStreamThatFailsToPrepareShowsTheMessage() {
		// Preparation never finishes, so the player is still preparing when the test fires the
		// error.
		choose(1, -1);
		player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		assertEquals(radio.getString(R.string.radio_error), ShadowToast.getTextOfLatestToast());
		// END means the player was released after the error, and the button offers Play again.
		assertEquals(State.END, player.getState());
		assertEquals(radio.getString(R.string.radio_play),
				((Button) radio.findViewById(R.id.radio_play)).getText().toString());
	}
}
