package com.echo.holographlibrary;

// bare type its callers need, until issue 3 fills it
public class PieSlice {
	public void setTitle(String title) { }
	public void setColor(int color) { }
	public void setValue(float value) { }
	public float getValue() { return 0; }
	public void setGoalValue(float goalValue) { }
}
