// Stand-in for AChartEngine's XYSeries (no registry here serves that library): keeps the points added.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
	private final List<double[]> mPoints = new ArrayList<double[]>();

	public XYSeries(String title) {
	}

	public synchronized void add(double x, double y) {
		mPoints.add(new double[] { x, y });
	}

	public synchronized int getItemCount() {
		return mPoints.size();
	}

	public synchronized double getX(int index) {
		return mPoints.get(index)[0];
	}

	public synchronized double getY(int index) {
		return mPoints.get(index)[1];
	}
}
