package it.jalveRa.smart.utility;

// bare type its callers need, until issue 4 fills it
public class ExternalStorage {
	public static boolean isWritable() { return false; }
}
