/*
 * Reads the FTP port, user name and password from the default shared preferences through the
 * application context kept by App. Each call falls back to a default when the key is unset.
 */
package it.jalveRa.smart.wifidatasharing;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The server settings that ServerPreferenceActivity edits, kept in the default preferences. */
public class Settings {
	public static final String PORT = "portNum";
	public static final String USER = "username";
	public static final String PASSWORD = "password";

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
	}

	public static int getPortNumber() {
		// The port is stored as text, which preference screens save, and is parsed on every read;
		// 2121 is used when nothing is stored.
		return Integer.parseInt(prefs().getString(PORT, "2121"));
	}

	public static String getUserName() {
		return prefs().getString(USER, "ftp");
	}

	public static String getPassWord() {
		return prefs().getString(PASSWORD, "ftp");
	}
}
