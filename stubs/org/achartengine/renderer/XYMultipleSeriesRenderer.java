/**
 * Stand-in for AChartEngine's XYMultipleSeriesRenderer (no registry here serves that library). It keeps what the
 * plain line drawing of GraphicalView uses: title, colours, the Y axis start and the series renderers. Zoom, pan,
 * axis titles and label settings are accepted and not drawn.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Color;

public class XYMultipleSeriesRenderer {
	public String chartTitle = "";
	public float chartTitleTextSize = 15;
	public int labelsColor = Color.BLACK;
	public double yAxisMin;
	public boolean applyBackgroundColor;
	public int backgroundColor = Color.TRANSPARENT;
	public int marginsColor = Color.TRANSPARENT;
	public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

	public void setChartTitle(String a) { chartTitle = a; }
	public void setChartTitleTextSize(float a) { chartTitleTextSize = a; }
	public void setXTitle(String a) { }
	public void setAxisTitleTextSize(float a) { }
	public void setYTitle(String a) { }
	public void setZoomEnabled(boolean a, boolean b) { }
	public void setPanEnabled(boolean a, boolean b) { }
	public void setXAxisMin(double a) { }
	public void setLabelsTextSize(float a) { }
	public void setLegendTextSize(float a) { }
	public void setLabelsColor(int a) { labelsColor = a; }
	public void setXLabelsColor(int a) { }
	public void setYLabelsColor(int a, int b) { }
	public void setYAxisMin(double a) { yAxisMin = a; }
	public void setApplyBackgroundColor(boolean a) { applyBackgroundColor = a; }
	public void setBackgroundColor(int a) { backgroundColor = a; }
	public void setMarginsColor(int a) { marginsColor = a; }
	public void addSeriesRenderer(XYSeriesRenderer a) { seriesRenderers.add(a); }
}
