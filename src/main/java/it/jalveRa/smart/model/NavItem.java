package it.jalveRa.smart.model;

/**
 * One drawer row: its title and its drawable resource id (0 for none).
 */
public class NavItem {
	private String title;
	private int icon;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
