/*
 * Plays one internet radio stream at a time through a single MediaPlayer. station indexes the
 * parallel arrays radio_names and radio_urls and starts at 0. player is non-null from play() until
 * stop() releases it, and the button toggles on that. play() stops any earlier player first, and
 * stop() both releases the player and resets the button label. play() writes to the views, so it
 * works only after onCreateView has run.
 */
package it.jalveRa.smart.radio.tabpagesend;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import it.jalveRa.smart.R;

/**
 * The player: the chosen station (the first one until another is chosen) and a Play / Stop
 * button for its stream.
 */
public class MainScreen extends Fragment {

	private int station;
	private MediaPlayer player;
	private TextView name;
	private Button play;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.radio_main_screen, container, false);
		name = (TextView) root.findViewById(R.id.radio_station);
		play = (Button) root.findViewById(R.id.radio_play);
		name.setText(getResources().getStringArray(R.array.radio_names)[station]);
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player == null) {
					play(station);
				} else {
					stop();
				}
			}
		});
		return root;
	}

	/** Stops what plays and starts the stream of station index. */
	public void play(int index) {
		// Releasing any earlier player here means choosing a new station never leaves two streams
		// running.
		stop();
		station = index;
		name.setText(getResources().getStringArray(R.array.radio_names)[station]);
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Playback begins only after preparation finishes; prepareAsync keeps the network
				// work off the main thread.
				mp.start();
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				failed();
				// Returning true marks the error as handled, so MediaPlayer does not also report
				// completion.
				return true;
			}
		});
		// The label reads Stop while the stream buffers, so a tap can cancel a stream that is
		// still preparing.
		play.setText(R.string.radio_stop);
		try {
			player.setDataSource(getResources().getStringArray(R.array.radio_urls)[station]);
			player.prepareAsync();
		} catch (IOException e) {
			failed();
		}
	}

	private void failed() {
		stop();
		Toast.makeText(getActivity(), R.string.radio_error, Toast.LENGTH_LONG).show();
	}

	private void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
		play.setText(R.string.radio_play);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The stream is released when the view goes away, so audio does not keep playing without
		// its controls.
		stop();
	}
}
