package it.jalveRa.smart.soundmeter;

// bare type its callers need, until issue 8 fills it
public class MicrophoneInput {
	public MicrophoneInput(MicrophoneInputListener listener) { }
	public void setSampleRate(int sampleRate) { }
	public void setAudioSource(int audioSource) { }
	public void start() { }
	public void stop() { }
}
