package it.jalveRa.smart.soundmeter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// bare type its callers need, until issue 8 fills it
public class BarLevelDrawable extends View {
	public BarLevelDrawable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setLevel(double level) { }
}
