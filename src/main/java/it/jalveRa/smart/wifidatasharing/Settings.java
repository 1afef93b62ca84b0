package it.jalveRa.smart.wifidatasharing;

// bare type its callers need, until issue 10 fills it
public class Settings {
	public static int getPortNumber() { return 0; }
}
