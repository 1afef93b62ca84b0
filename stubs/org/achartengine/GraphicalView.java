/**
 * Stand-in for AChartEngine's GraphicalView (no registry here serves that library): draws the title and each series
 * as a line scaled to the view, X from the series' first to last point, Y from the renderer's Y axis start to the
 * highest value.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
	private final XYMultipleSeriesDataset mDataset;
	private final XYMultipleSeriesRenderer mRenderer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		mDataset = dataset;
		mRenderer = renderer;
	}

	public void repaint() {
		postInvalidate();
	}

	/**
	 * Draws only the title, the optional background and one stroked path per series, with no axes,
	 * labels, grid or legend, unlike AChartEngine's line chart, which draws those as well.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(mRenderer.marginsColor);
		float top = mRenderer.chartTitleTextSize * 1.5f, pad = 10;
		float w = getWidth() - 2 * pad, h = getHeight() - top - pad;
		if (mRenderer.applyBackgroundColor) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mRenderer.backgroundColor);
			canvas.drawRect(pad, top, pad + w, top + h, mPaint);
		}
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mRenderer.labelsColor);
		mPaint.setTextSize(mRenderer.chartTitleTextSize);
		canvas.drawText(mRenderer.chartTitle, pad, mRenderer.chartTitleTextSize, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);
		for (int s = 0; s < mDataset.getSeriesCount() && s < mRenderer.seriesRenderers.size(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			XYSeriesRenderer r = mRenderer.seriesRenderers.get(s);
			int n = series.getItemCount();
			if (n < 2) {
				continue;
			}
			double minX = series.getX(0), maxX = series.getX(n - 1), minY = mRenderer.yAxisMin, maxY = minY + 1;
			for (int i = 0; i < n; i++) {
				maxY = Math.max(maxY, series.getY(i));
			}
			Path path = new Path();
			for (int i = 0; i < n; i++) {
				float x = pad + (float) ((series.getX(i) - minX) / (maxX - minX) * w);
				float y = top + h - (float) ((series.getY(i) - minY) / (maxY - minY) * h);
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			mPaint.setColor(r.getColor());
			mPaint.setStrokeWidth(r.getLineWidth());
			canvas.drawPath(path, mPaint);
		}
	}
}
