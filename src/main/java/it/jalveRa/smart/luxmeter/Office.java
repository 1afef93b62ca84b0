package it.jalveRa.smart.luxmeter;

//HOLDS THE ICON AND TITLE OF A LISTVIEW ROW

public class Office {
	
	public Office(){
		super();
	}
	
	/**
	 * icon is a drawable resource id drawn beside title in a list row.
	 */
	public Office(int icon,String title) {
		super();
		this.icon = icon;
		this.title = title;
	}
	public int icon;
	public String title;
	

}
