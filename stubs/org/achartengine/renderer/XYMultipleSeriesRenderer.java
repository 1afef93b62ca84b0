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

	public void setChartTitle(String title) { chartTitle = title; }
	public void setChartTitleTextSize(float size) { chartTitleTextSize = size; }
	public void setXTitle(String title) { }
	public void setAxisTitleTextSize(float size) { }
	public void setYTitle(String title) { }
	public void setZoomEnabled(boolean x, boolean y) { }
	public void setPanEnabled(boolean x, boolean y) { }
	public void setXAxisMin(double min) { }
	public void setLabelsTextSize(float size) { }
	public void setLegendTextSize(float size) { }
	public void setLabelsColor(int color) { labelsColor = color; }
	public void setXLabelsColor(int color) { }
	public void setYLabelsColor(int axis, int color) { }
	public void setYAxisMin(double min) { yAxisMin = min; }
	public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
	public void setBackgroundColor(int color) { backgroundColor = color; }
	public void setMarginsColor(int color) { marginsColor = color; }
	public void addSeriesRenderer(XYSeriesRenderer renderer) { seriesRenderers.add(renderer); }
}
