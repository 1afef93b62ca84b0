// Stand-in for AChartEngine's XYSeriesRenderer (no registry here serves that library): colour and width of a series' line.
package org.achartengine.renderer;

public class XYSeriesRenderer {
	private int mColor;
	private float mLineWidth = 1;

	public void setColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}

	public void setLineWidth(float width) {
		mLineWidth = width;
	}

	public float getLineWidth() {
		return mLineWidth;
	}
}
