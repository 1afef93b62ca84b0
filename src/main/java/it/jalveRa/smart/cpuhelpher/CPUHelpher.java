package it.jalveRa.smart.cpuhelpher;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * cpu0's frequency limits in kHz, as the kernel writes them under cpufreq.
 */
public class CPUHelpher {
	private static final String CPUFREQ = "/sys/devices/system/cpu/cpu0/cpufreq/";

	public static String getMaxCPUFreq() {
		return read(CPUFREQ + "cpuinfo_max_freq");
	}

	public static String getMinCPUFreq() {
		return read(CPUFREQ + "cpuinfo_min_freq");
	}

	/** The file's first line, or "0" when it can't be read. */
	private static String read(String path) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			String line = reader.readLine();
			reader.close();
			return line == null ? "0" : line.trim();
		} catch (IOException e) {
			return "0";
		}
	}
}
