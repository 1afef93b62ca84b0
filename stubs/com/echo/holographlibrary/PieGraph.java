// Stand-in for the HoloGraphLibrary pie chart (com.echo.holographlibrary), which no registry serves:
// a plain View that draws its slices as a pie, each slice's angle in proportion to its value, and
// animates the values to their goals.
package com.echo.holographlibrary;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class PieGraph extends View {
	private final ArrayList<PieSlice> slices = new ArrayList<PieSlice>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int duration = 300;
	private TimeInterpolator interpolator;

	public PieGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void removeSlices() {
		slices.clear();
		invalidate();
	}

	public void addSlice(PieSlice slice) {
		slices.add(slice);
		invalidate();
	}

	public ArrayList<PieSlice> getSlices() {
		return slices;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setInterpolator(TimeInterpolator interpolator) {
		this.interpolator = interpolator;
	}

	/** Moves every slice from its current value to its goal value over the duration. */
	public void animateToGoalValues() {
		final float[] from = new float[slices.size()];
		for (int i = 0; i < from.length; i++) {
			from[i] = slices.get(i).getValue();
		}
		final ArrayList<PieSlice> animated = new ArrayList<PieSlice>(slices);
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(duration);
		if (interpolator != null) {
			animator.setInterpolator(interpolator);
		}
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				float f = (Float) a.getAnimatedValue();
				for (int i = 0; i < from.length; i++) {
					PieSlice s = animated.get(i);
					s.setValue(from[i] + (s.getGoalValue() - from[i]) * f);
				}
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float total = 0;
		for (PieSlice s : slices) {
			total += Math.max(0, s.getValue());
		}
		if (total <= 0) {
			return;
		}
		float side = Math.min(getWidth(), getHeight()) - 4;
		oval.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
		float start = -90;
		for (PieSlice s : slices) {
			float sweep = 360 * Math.max(0, s.getValue()) / total;
			paint.setColor(s.getColor());
			canvas.drawArc(oval, start, sweep, true, paint);
			start += sweep;
		}
	}
}
