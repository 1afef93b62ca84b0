package org.achartengine.model;

// bare type its callers need, until issue 8 fills it
public class XYMultipleSeriesDataset {
	public void addSeries(XYSeries series) { }
}
