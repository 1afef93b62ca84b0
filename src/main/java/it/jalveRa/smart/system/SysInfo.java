package it.jalveRa.smart.system;

/**
 * One System Clean row. The id tells what count means (see SysCleanAdapter): 1 app caches and 3
 * log files in bytes, 2 thumbnail files and 9 empty folders as a number.
 */
public class SysInfo {
	private int id;
	private int icon;
	private String name;
	private long count;
	private boolean checked;

	public SysInfo(int id, int icon, String name, long count) {
		this.id = id;
		this.icon = icon;
		this.name = name;
		this.count = count;
	}

	public int getId() {
		return id;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
