// Stand-in for the daimajia swipe library (com.daimajia.swipe), which no registry here serves.
// Only the members this app calls: rows are built once with generateView and filled with
// fillValues; the row's swipe view shows its buttons in place, with no swipe gesture.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.implments.SwipeItemMangerImpl;

public abstract class BaseSwipeAdapter extends BaseAdapter {
	protected SwipeItemMangerImpl.Mode mode = SwipeItemMangerImpl.Mode.Single;

	public abstract int getSwipeLayoutResourceId(int position);
	public abstract View generateView(int position, ViewGroup parent);
	public abstract void fillValues(int position, View convertView);

	public void setMode(SwipeItemMangerImpl.Mode mode) {
		this.mode = mode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = generateView(position, parent);
		}
		fillValues(position, convertView);
		return convertView;
	}
}
