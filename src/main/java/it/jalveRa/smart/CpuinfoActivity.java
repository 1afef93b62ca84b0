/*
 * Reads /proc/cpuinfo line by line into one text and shows it in a single TextView when the
 * activity is created.
 */
package it.jalveRa.smart;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Shows the text of /proc/cpuinfo, opened from the CPU screen's name button.
 */
public class CpuinfoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cpuinfo_activity);
		TextView txtCpuinfo = (TextView) findViewById(R.id.txtCpuinfo);
		StringBuilder sb = new StringBuilder();
		try {
			// The whole file is read on the UI thread in onCreate, and each line gets its newline
			// back because readLine strips it.
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
			reader.close();
		} catch (IOException e) {
			// Lines read before a failure stay in sb, so the notice comes after them rather than
			// replacing them.
			sb.append("CPU information is not available");
		}
		txtCpuinfo.setText(sb.toString());
	}
}
