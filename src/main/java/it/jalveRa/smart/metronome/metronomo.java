/*
 * Runs a metronome screen around one SoundThread. setupSound creates the sound pool, loads the
 * normal and accent clicks, builds the SoundThread and starts its handler loop. That loop
 * reschedules itself but plays nothing until the start button flips its stopped flag. The slider,
 * the plus and minus buttons and updateTempo keep the tempo field, the slider and the display in
 * step, and they push each change into the SoundThread. A call-state listener stops the ticking
 * when a call rings or is answered, and onDestroy ends the loop, frees the pool and drops that
 * listener.
 */
package it.jalveRa.smart.metronome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import it.jalveRa.smart.MainActivity;
import it.jalveRa.smart.R;

public class metronomo extends Activity {

	static final int MIN_TEMPO = 20;
	static final int MAX_TEMPO = 300;

	private SeekBar tempoSlider;
	private Button minusButton;
	private Button plusButton;
	private Button startButton;
	private CheckBox accentuateFirstBeatBox;
	private TextView tempoDisplay;
	private SoundPool soundPool;
	private int soundId;
	private int soundId2;
	private AudioManager audioManager;
	private SoundThread soundThread;
	private PhoneStateListener phoneStateListener;
	private TelephonyManager mgr;
	private int tempo;
	private boolean accentuateFirstBeat = true;
	Intent intent;
	PowerManager pm;
	boolean isScreenOn;

	int page;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before updateTempo below, which calls setTempo on the SoundThread created here.
		setupSound();
		setContentView(R.layout.mainmetronomo);

		intent = new Intent(metronomo.this, MainActivity.class);

		tempoSlider = (SeekBar) findViewById(R.id.seek);
		// Slider progress 0 to 280 maps to tempo 20 to 300 by adding MIN_TEMPO; the middle,
		// progress 140, gives tempo 160.
		tempoSlider.setMax(MAX_TEMPO - MIN_TEMPO);
		tempoSlider.setProgress(tempoSlider.getMax() / 2);
		tempoSlider.setThumbOffset(0);

		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

		tempoDisplay = (TextView) findViewById(R.id.tempodisplay);
		minusButton = (Button) findViewById(R.id.minus);
		plusButton = (Button) findViewById(R.id.plus);
		startButton = (Button) findViewById(R.id.start);
		accentuateFirstBeatBox = (CheckBox) findViewById(R.id.accFirstBeatCheckbox);
		accentuateFirstBeatBox.setChecked(accentuateFirstBeat);
		startButton.setText("Start");

		updateTempo(true);
		setupUiListeners();

		// Needs extras on the launching intent; a missing "pager" key gives 0.
		page = getIntent().getExtras().getInt("pager");

		// Ringing and off-hook both stop a running metronome and reset the label to Start; idle
		// does nothing, so ticking does not resume after the call.
		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				if (state == TelephonyManager.CALL_STATE_RINGING) {
					// Phone is ringing
					if ((soundThread != null) && soundThread.isRunning()) {
						soundThread.toggle();
						startButton.setText("Start");
					}
				} else if (state == TelephonyManager.CALL_STATE_IDLE) {
					// Phone is idle
				} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
					// Phone has picked up -> treat as if a call has started
					if ((soundThread != null) && soundThread.isRunning()) {
						soundThread.toggle();
						startButton.setText("Start");
					}
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};
		mgr = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		if (mgr != null)
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.accFirstBeatCheckbox:
			Toast.makeText(this, "You pressed the icon!", Toast.LENGTH_LONG)
					.show();
			break;
		}
		return true;
	}

	/**
	 * With true, reads the slider into tempo; with false, moves the slider to a tempo set by a
	 * button. Either way the display and SoundThread follow: at tempo 120 with the default beat
	 * unit of 4, setTempo gives 60000 / 120 / 1 = 500 ms between clicks.
	 */
	private void updateTempo(boolean seekBar) {
		if (seekBar) {
			tempo = tempoSlider.getProgress() + MIN_TEMPO;
		} else {
			tempoSlider.setProgress(tempo - MIN_TEMPO);
		}
		tempoDisplay.setText("Tempo:\n" + tempo);
		soundThread.setTempo(tempo);
	}

	private void setupSound() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(this, R.raw.click1, 1);
		// soundId2 is the click SoundThread plays on the first beat of each bar when accenting is
		// on.
		soundId2 = soundPool.load(this, R.raw.click2, 1);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		soundThread = new SoundThread(soundPool, audioManager, soundId,
				soundId2, this.accentuateFirstBeat);
		soundThread.setTempo(tempo);
		// Starts the self-rescheduling loop now; since stopped begins true, it only reschedules
		// until the start button toggles it.
		soundThread.run();
	}

	/**
	 * Clears the running flag, ends the tick loop, frees the sound pool and stops listening to
	 * the call state.
	 */
	public void onDestroy() {
		// If the metronome was running before going to another activity, stop
		// it.
		if ((soundThread != null) && soundThread.isRunning())
			soundThread.toggle();
		// Removing pending messages ends the loop before the pool is released, so no later tick
		// reaches a freed pool.
		soundThread.quit();
		soundPool.release();
		if (mgr != null)
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	private void setupUiListeners() {
		minusButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// These bounds keep tempo in 20 to 300, so slider progress stays in 0 to 280.
				if (tempo > MIN_TEMPO) {
					tempo -= 1;
					updateTempo(false);
				}
			}
		});

		plusButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (tempo < MAX_TEMPO) {
					tempo += 1;
					updateTempo(false);
				}
			}
		});

		startButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				soundThread.toggle();
				// The label mirrors the stopped flag, with Start meaning stopped, so every toggle
				// is paired with a relabel, as the call listener does too.
				if ("Start".equals(startButton.getText().toString()))
					startButton.setText("Stop");
				else
					startButton.setText("Start");

			}
		});

		accentuateFirstBeatBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The checkbox goes straight to SoundThread; the activity's own
				// accentuateFirstBeat field only sets the initial state.
				soundThread.setAccentuateFirstBeat(((CheckBox) v).isChecked());
			}
		});

		tempoSlider
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// setProgress from updateTempo(false) also fires this callback with
						// fromUser false; skipping it avoids reading the slider back into tempo.
						if (fromUser) {
							updateTempo(true);
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

				});
	}

	@Override
	public void onBackPressed() {
		// Closes this screen, then reopens MainActivity on the saved page with a slide animation.
		finish();
		intent.putExtra("pager", page);
		startActivity(intent);
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

}
