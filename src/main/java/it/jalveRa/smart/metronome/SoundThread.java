package it.jalveRa.smart.metronome;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;

/**
 * Despite the name, this is not a Thread. run() reschedules itself through mHandler, so ticks
 * happen on the thread that created this object. Call run() once; each extra call starts another
 * loop. quit() ends it.
 */
public class SoundThread {

	float volume;

	private long sleepTime; // Tempo tra i click
	private boolean accentuateFirstBeat = true; // Suona un click diverso
												// per il primo beat.

	private int beatCount = 0; // numero degli altri beat (da usare con
								// numberOfBeatsInBar)
	private boolean stopped = true;
	private int numberOfBeatsInBar = 4; // Numero dei battiti nella misura, da
										// numeratore:
										// 2/4 -> 2
	private int beatUnit = 4; // Valore nota nella misura (da denominatore)
	private SoundPool soundPool;
	private int soundId;
	private int soundId2;

	public SoundThread(SoundPool soundPool, AudioManager audioManager,
			int soundId, int soundId2, boolean isFirstBeat) {
		super();
		this.soundPool = soundPool;
		float actualVolume = (float) audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = (float) audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Volume is a 0..1 ratio of the music stream, e.g. 7 / 15 ≈ 0.47.
		volume = actualVolume / maxVolume;
		this.soundId = soundId;
		this.soundId2 = soundId2;
		accentuateFirstBeat = isFirstBeat;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			run();
		}
	};

	public void run() {
		// When stopped, nothing plays, but the next tick is still scheduled. Because of this,
		// toggle() resumes without restarting the loop.
		if (!stopped) {
			if (accentuateFirstBeat && (beatCount == 0))
				playSound(soundId2);
			else
				playSound(soundId);
			beatCount += 1;
			// Keeps beatCount in 0..numberOfBeatsInBar-1, so beat 0 gets the accent.
			// numberOfBeatsInBar must not be 0.
			beatCount = beatCount % numberOfBeatsInBar;
		}
		/* Messaggio Spedito con Loop */
		mHandler.sendMessageDelayed(new Message(), sleepTime);
	}

	/** Ends the loop that run() started: the next tick is no longer scheduled. */
	public void quit() {
		mHandler.removeCallbacksAndMessages(null);
	}

	public boolean isRunning() {
		return !stopped;
	}

	public void toggle() {
		stopped = !stopped;
	}

	public void setTempo(int tempo) {
		// Milliseconds per beat. beatUnit / 4 is integer division: 4 gives 1 and 8 gives 2. Tempo
		// 120 with beatUnit 4 gives 500 ms. Tempo 0 gives Infinity, which Math.round turns into
		// Long.MAX_VALUE.
		sleepTime = Math.round(60000.0 / tempo / (beatUnit / 4));
	}

	public void setAccentuateFirstBeat(boolean accentuateFirstBeat) {
		this.accentuateFirstBeat = accentuateFirstBeat;
	}

	public void setNumberOfBeatsInBar(int numberOfBeatsInBar) {
		this.numberOfBeatsInBar = numberOfBeatsInBar;
	}

	public void setBeatUnit(int beatUnit) {
		this.beatUnit = beatUnit;
	}

	private void playSound(int idSuono) {
		soundPool.play(idSuono, volume, volume, 100, 0, 1f);
	}

}
