package it.jalveRa.smart.luxmeter;

import android.content.Context;
import android.widget.ArrayAdapter;

// bare type its callers need, until issue 8 fills it
public class LuxAdapter extends ArrayAdapter<Office> {
	public LuxAdapter(Context context, int layoutResourceId, Office[] data) {
		super(context, layoutResourceId, data);
	}
}
