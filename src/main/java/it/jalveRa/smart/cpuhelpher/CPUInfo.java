package it.jalveRa.smart.cpuhelpher;

// bare type its callers need, until issue 3 fills it
public class CPUInfo {
	public void update() { }
	public double getSyspct() { return 0; }
	public double getUserpct() { return 0; }
	public double getIdlepct() { return 0; }
	public double getNicepct() { return 0; }
}
