/*
 * Loads the server settings screen and checks each new port before it is saved.
 */
package it.jalveRa.smart.wifidatasharing.gui;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import it.jalveRa.smart.R;
import it.jalveRa.smart.wifidatasharing.Settings;

/** Edits the port, user name and password of the FTP server; a port outside 1024..65535 is refused. */
public class ServerPreferenceActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.server_preferences);
		findPreference(Settings.PORT).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				int port;
				try {
					// Text that isn't a whole number becomes 0, so it is refused by the same range
					// check.
					port = Integer.parseInt((String) newValue);
				} catch (NumberFormatException e) {
					port = 0;
				}
				// Example: "80" and "abc", which becomes 0, are both refused, while "2121" is
				// accepted. Returning false keeps the stored value as it was.
				if (port < 1024 || port > 65535) {
					Toast.makeText(ServerPreferenceActivity.this, R.string.port_refused, Toast.LENGTH_SHORT).show();
					return false;
				}
				return true;
			}
		});
	}
}
