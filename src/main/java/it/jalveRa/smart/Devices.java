package it.jalveRa.smart;

import android.os.Build;

public class Devices {

	/** Maker and model as one text, e.g. "Samsung GT-S5312"; the model alone when it already names the maker. */
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
			return capitalize(model);
		}
		return capitalize(manufacturer) + " " + model;
	}

	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}
}
