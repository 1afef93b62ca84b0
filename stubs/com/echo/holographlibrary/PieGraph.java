package com.echo.holographlibrary;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

// bare type its callers need, until issue 3 fills it
public class PieGraph extends View {
	public PieGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void removeSlices() { }
	public void addSlice(PieSlice slice) { }
	public ArrayList<PieSlice> getSlices() { return new ArrayList<PieSlice>(); }
	public void setDuration(int duration) { }
	public void setInterpolator(TimeInterpolator interpolator) { }
	public void animateToGoalValues() { }
}
