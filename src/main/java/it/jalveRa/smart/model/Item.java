package it.jalveRa.smart.model;

/**
 * One row of a details list: a name and its value as text.
 */
public class Item {
	private String name;
	private String value;

	public Item(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
