package org.achartengine.model;

// bare type its callers need, until issue 8 fills it
public class XYSeries {
	public XYSeries(String title) { }
	public void add(double x, double y) { }
}
