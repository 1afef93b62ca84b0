package it.jalveRa.smart.system;

// bare type its callers need, until issue 4 fills it
public class SysInfo {
	public int getId() { return 0; }
	public int getIcon() { return 0; }
	public String getName() { return null; }
	public long getCount() { return 0; }
	public boolean isChecked() { return false; }
	public void setChecked(boolean checked) { }
}
