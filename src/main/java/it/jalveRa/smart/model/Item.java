package it.jalveRa.smart.model;

// bare type its callers need, until issue 3 fills it
public class Item {
	public Item(String name, String value) {
	}
}
