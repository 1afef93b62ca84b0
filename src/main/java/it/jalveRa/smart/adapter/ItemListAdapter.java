package it.jalveRa.smart.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import it.jalveRa.smart.model.Item;
import java.util.ArrayList;

// bare type its callers need, until issue 3 fills it
public class ItemListAdapter extends ArrayAdapter<Item> {
	public ItemListAdapter(Context context, ArrayList<Item> list) {
		super(context, 0, list);
	}
}
