package org.achartengine.renderer;

// bare type its callers need, until issue 8 fills it
public class XYSeriesRenderer {
	public void setColor(int color) { }
	public void setLineWidth(float width) { }
}
