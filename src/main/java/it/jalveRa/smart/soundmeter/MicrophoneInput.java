/*
 * Captures audio on a background thread between start() and stop(). start creates a thread only if
 * none exists. run opens the recorder with the sample rate and source current at that moment,
 * loops while mRunning is set, then stops and releases the recorder. The listener is called on the
 * recording thread.
 */
package it.jalveRa.smart.soundmeter;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records 16-bit mono PCM with AudioRecord on its own thread and hands each 20 ms frame to the
 * listener's processAudioFrame. stop ends the thread and releases the recorder.
 */
public class MicrophoneInput implements Runnable {

	private final MicrophoneInputListener mListener;
	int mSampleRate = 8000;
	int mAudioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
	private Thread mThread;
	/**
	 * volatile so the recording thread sees stop() clearing the flag.
	 */
	private volatile boolean mRunning;

	public MicrophoneInput(MicrophoneInputListener listener) {
		mListener = listener;
	}

	public void setSampleRate(int sampleRate) {
		mSampleRate = sampleRate;
	}

	public void setAudioSource(int audioSource) {
		mAudioSource = audioSource;
	}

	public void start() {
		if (mThread == null) {
			mRunning = true;
			mThread = new Thread(this);
			mThread.start();
		}
	}

	public void stop() {
		mRunning = false;
		if (mThread != null) {
			try {
				// Blocks until run() has left its loop and released the recorder; afterwards start
				// can create a new thread.
				mThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			mThread = null;
		}
	}

	@Override
	public void run() {
		// One frame is a fiftieth of a second, so 8000 Hz gives 160 samples. The same array is
		// reused for every read, so a listener that keeps a frame must copy it.
		short[] frame = new short[mSampleRate / 50];
		// The size is in bytes: the device minimum, or frame.length * 4 if that is larger, which
		// is two 16-bit frames or 640 bytes at 8000 Hz.
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), frame.length * 4);
		AudioRecord recorder = new AudioRecord(mAudioSource, mSampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		recorder.startRecording();
		while (mRunning) {
			// Reads that return zero or an error code are skipped.
			if (recorder.read(frame, 0, frame.length) > 0) {
				mListener.processAudioFrame(frame);
			}
		}
		recorder.stop();
		recorder.release();
	}
}
