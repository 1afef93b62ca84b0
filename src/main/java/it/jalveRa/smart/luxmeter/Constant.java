package it.jalveRa.smart.luxmeter;

/**
 * Holds the latest light reading of MainActivityLux.
 */
public class Constant {
	static int lux;

	public static void setlux(int lux) {
		Constant.lux = lux;
	}
}
