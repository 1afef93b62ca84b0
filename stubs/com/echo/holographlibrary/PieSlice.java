// Stand-in for the HoloGraphLibrary pie chart (com.echo.holographlibrary), which no registry serves:
// one slice of a PieGraph, with the members this app calls.
package com.echo.holographlibrary;

public class PieSlice {
	private String title;
	private int color;
	private float value;
	private float goalValue;

	public void setTitle(String title) { this.title = title; }
	public void setColor(int color) { this.color = color; }
	public int getColor() { return color; }
	public void setValue(float value) { this.value = value; }
	public float getValue() { return value; }
	public void setGoalValue(float goalValue) { this.goalValue = goalValue; }
	public float getGoalValue() { return goalValue; }
}
