/*
 * Fills a ListView from a list of Item objects, inflating item_list_row for each row and writing
 * the item's name and value into its two text views.
 */
package it.jalveRa.smart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.jalveRa.smart.R;
import it.jalveRa.smart.model.Item;

import java.util.ArrayList;

/**
 * Shows each Item as a row with its name on the left and its value on the right.
 */
public class ItemListAdapter extends ArrayAdapter<Item> {
	public ItemListAdapter(Context context, ArrayList<Item> list) {
		// The resource id is 0 because getView inflates its own row layout and never uses
		// ArrayAdapter's default one.
		super(context, 0, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is and only a missing one is inflated; both text views
		// are rewritten each time.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_row, parent, false);
		}
		Item item = getItem(position);
		((TextView) convertView.findViewById(R.id.txtName)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.txtValue)).setText(item.getValue());
		return convertView;
	}
}
