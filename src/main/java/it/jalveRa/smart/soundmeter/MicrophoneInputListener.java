/*
 * Callback that receives one frame of 16-bit audio samples per call.
 */
package it.jalveRa.smart.soundmeter;

public interface MicrophoneInputListener {

	void processAudioFrame(short [] audioFrame);

}
