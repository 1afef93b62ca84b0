package org.achartengine;

import android.content.Context;
import android.view.View;

// bare type its callers need, until issue 8 fills it
public class GraphicalView extends View {
	public GraphicalView(Context context) {
		super(context);
	}
	public void repaint() { }
}
