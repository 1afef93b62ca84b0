package org.achartengine.renderer;

// bare type its callers need, until issue 8 fills it
public class XYMultipleSeriesRenderer {
	public void setChartTitle(String a) { }
	public void setChartTitleTextSize(float a) { }
	public void setXTitle(String a) { }
	public void setAxisTitleTextSize(float a) { }
	public void setYTitle(String a) { }
	public void setZoomEnabled(boolean a, boolean b) { }
	public void setPanEnabled(boolean a, boolean b) { }
	public void setXAxisMin(double a) { }
	public void setLabelsTextSize(float a) { }
	public void setLegendTextSize(float a) { }
	public void setLabelsColor(int a) { }
	public void setXLabelsColor(int a) { }
	public void setYLabelsColor(int a, int b) { }
	public void setYAxisMin(double a) { }
	public void setApplyBackgroundColor(boolean a) { }
	public void setBackgroundColor(int a) { }
	public void setMarginsColor(int a) { }
	public void addSeriesRenderer(XYSeriesRenderer a) { }
}
