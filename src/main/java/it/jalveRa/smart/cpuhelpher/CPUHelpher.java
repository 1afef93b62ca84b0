package it.jalveRa.smart.cpuhelpher;

// bare type its callers need, until issue 3 fills it
public class CPUHelpher {
	public static String getMaxCPUFreq() { return "0"; }
	public static String getMinCPUFreq() { return "0"; }
}
