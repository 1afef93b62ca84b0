package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.implments.SwipeItemMangerImpl;

// bare type its callers need, until issue 4 fills it
public abstract class BaseSwipeAdapter extends BaseAdapter {
	public abstract int getSwipeLayoutResourceId(int position);
	public abstract View generateView(int position, ViewGroup parent);
	public abstract void fillValues(int position, View convertView);
	public void setMode(SwipeItemMangerImpl.Mode mode) { }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
