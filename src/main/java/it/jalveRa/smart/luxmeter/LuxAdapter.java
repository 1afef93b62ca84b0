/*
 * Adapter that turns an Office array into list rows showing each item's icon and title. getView
 * reuses a recycled row when it is given one and inflates layoutResourceId only otherwise, then
 * fills the row from the item at that position.
 */
package it.jalveRa.smart.luxmeter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.jalveRa.smart.R;

/**
 * Rows of icon and title, one for each Office, inflated from layoutResourceId.
 */
public class LuxAdapter extends ArrayAdapter<Office> {

	int layoutResourceId;

	public LuxAdapter(Context context, int layoutResourceId, Office[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// The row is inflated with the parent for layout parameters but is not attached,
			// because the ListView attaches it.
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		// Positions here exclude any header view the ListView shows, since the list wraps this
		// adapter. office.icon is used as a drawable resource id.
		Office office = getItem(position);
		((ImageView) row.findViewById(R.id.imgIcon)).setImageResource(office.icon);
		((TextView) row.findViewById(R.id.txtTitle)).setText(office.title);
		return row;
	}
}
