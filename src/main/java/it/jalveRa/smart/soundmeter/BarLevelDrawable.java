/*
 * Custom view that draws a green bar from the left edge. setLevel stores the level and invalidates
 * the view, which leads to onDraw redrawing the bar.
 */
package it.jalveRa.smart.soundmeter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled in proportion to the level, 0 empty and 1 full.
 */
public class BarLevelDrawable extends View {

	private double mLevel;
	private final Paint mPaint = new Paint();

	public BarLevelDrawable(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.GREEN);
	}

	public void setLevel(double level) {
		mLevel = level;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The level is clamped to 0..1 first: 0.25 on a 400 px wide view fills 100 px, a level
		// below 0 draws nothing and a level above 1 fills the width.
		float w = (float) (Math.max(0, Math.min(1, mLevel)) * getWidth());
		canvas.drawRect(0, 0, w, getHeight(), mPaint);
	}
}
