package it.jalveRa.smart.luxmeter;

// bare type its callers need, until issue 8 fills it
public class Constant {
	public static void setlux(int lux) { }
}
