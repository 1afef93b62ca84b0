/*
 * Renders the navigation menu from NavItem entries and treats positions 0, 5 and 10 as section
 * headers. getView inflates or reuses a row, applies header or normal text styling by position,
 * binds the title and icon resource, and then sets a background colour by position. isEnabled
 * makes the header rows non-selectable. All styling is keyed on position rather than on the item,
 * so the list must keep its headers at exactly those indexes.
 */
package it.jalveRa.smart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.jalveRa.smart.R;
import it.jalveRa.smart.model.NavItem;

import java.util.ArrayList;

/** Custom adapter for displaying an array of menu item object. **/
public class NavMenuAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NavItem> menuList;

	public NavMenuAdapter(Context context, ArrayList<NavItem> menuList) {
		this.context = context;
		this.menuList = menuList;
	}

	@Override
	public int getCount() {
		return menuList.size();
	}

	@Override
	public Object getItem(int pos) {
		return menuList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/* private view holder class */
	private class ViewHolder {
		ImageView imgIcon;
		TextView txtTitle;
	}

	/* getting the view for each row */
	public View getView(int position, View convertView, ViewGroup root) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.nav_item_row, root, false);

			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
			holder.imgIcon = (ImageView) convertView.findViewById(R.id.icon);

			convertView.setTag(holder);
			
			// For freshly inflated rows, headers get bold 17-size dark text while other rows keep
			// the layout's own size and colour.
			if(position == 0 || position == 5 || position == 10){
				holder.txtTitle.setTypeface(null, Typeface.BOLD);
				holder.txtTitle.setTextSize(17);
				holder.txtTitle.setTextColor(Color.parseColor("#212121"));
				holder.txtTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			} else {
				holder.txtTitle.setTypeface(null, Typeface.NORMAL);
				holder.txtTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			}
			
		} else {
			// A recycled view may previously have been a header or a normal row, so both cases
			// here set typeface, size and colour explicitly to overwrite the earlier styling.
			holder = (ViewHolder) convertView.getTag();
			if(position == 0 || position == 5 || position == 10){
				holder.txtTitle.setTypeface(null, Typeface.BOLD);
				holder.txtTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				holder.txtTitle.setTextSize(17);
				holder.txtTitle.setTextColor(Color.parseColor("#212121"));
			} else {
				holder.txtTitle.setTypeface(null, Typeface.NORMAL);
				holder.txtTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				holder.txtTitle.setTextSize(14);
				holder.txtTitle.setTextColor(Color.parseColor("#424242"));
			}
		}

		NavItem item = menuList.get(position);

		holder.txtTitle.setText(item.getTitle());
		// The icon is a drawable resource id taken from the item, not a drawable object.
		holder.imgIcon.setImageResource(item.getIcon());
		
		// Header positions get the header background colour, while rows 1 to 4, 6 to 9 and 11 to
		// 19 get a white background.
		if(position == 0){
			convertView.setBackgroundColor(Color.parseColor("#CFD8DC"));
		} else {
			if(position == 5){
				convertView.setBackgroundColor(Color.parseColor("#CFD8DC"));
			}
			if(position == 10){
				convertView.setBackgroundColor(Color.parseColor("#CFD8DC"));
			}
			
			if(position == 1 || position == 2 || position == 3 || position == 4){
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			
			if(position == 6 || position == 7 || position == 8 || position == 9){
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			
			if(position == 11 || position == 12 || position == 13 || position == 14 || position == 15 || position == 16 || position == 17 || position == 18 || position == 19){
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		}

		return convertView;
	}
	
	@Override
	public boolean isEnabled(int position) {
	    // Section header rows are not selectable
		return !(position == 0 || position == 5 || position == 10);
	}
}
