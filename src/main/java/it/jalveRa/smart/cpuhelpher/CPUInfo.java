package it.jalveRa.smart.cpuhelpher;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Shares of CPU time from the "cpu" line of /proc/stat, as percentages of the time spent since
 * the previous update (since boot on the first one).
 */
public class CPUInfo {
	private long[] last = new long[0];
	private double syspct, userpct, idlepct, nicepct;

	public void update() {
		long[] now;
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"));
			String[] f = reader.readLine().trim().split("\\s+");
			reader.close();
			// f[0] is "cpu"; then user, nice, system, idle and the other counters, in ticks.
			now = new long[f.length - 1];
			for (int i = 0; i < now.length; i++) {
				now[i] = Long.parseLong(f[i + 1]);
			}
		} catch (IOException e) {
			return;
		}
		long[] d = new long[now.length];
		long total = 0;
		for (int i = 0; i < now.length; i++) {
			d[i] = now[i] - (i < last.length ? last[i] : 0);
			total += d[i];
		}
		last = now;
		userpct = 100.0 * d[0] / total;
		nicepct = 100.0 * d[1] / total;
		syspct = 100.0 * d[2] / total;
		idlepct = 100.0 * d[3] / total;
	}

	public double getSyspct() { return syspct; }
	public double getUserpct() { return userpct; }
	public double getIdlepct() { return idlepct; }
	public double getNicepct() { return nicepct; }
}
