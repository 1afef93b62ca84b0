package it.jalveRa.smart;

// bare type its callers need, until issue 9 fills it
public class Devices {
	public static String getDeviceName() { return null; }
}
