/*
 * Lists SysInfo cleaning categories, each with an icon, a name, a status line and a checkbox whose
 * state is written back into the list entries. getView binds each row from its entry, chooses the
 * status text from the entry's id, and tags the checkbox with its position. The adapter itself is
 * the click listener: onClick reads that tag to find the entry and copies the new checked state
 * into it. Because the entries hold the checked state, recycled rows show the right state when
 * they are rebound.
 */
package it.jalveRa.smart.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import it.jalveRa.smart.R;
import it.jalveRa.smart.system.SysInfo;

import java.util.ArrayList;

/** Custom adapter for displaying an array of System Category object. **/
public class SysCleanAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private ArrayList<SysInfo> sysList;

	public SysCleanAdapter(Context context, ArrayList<SysInfo> sysList) {
		this.context = context;
		this.sysList = sysList;
	}

	@Override
	public int getCount() {
		return sysList.size();
	}

	@Override
	public SysInfo getItem(int pos) {
		return sysList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/* private view holder class */
	private class ViewHolder {
		/**
		 * Caches the row's child views, including the checkbox, so a recycled row needs no
		 * lookups.
		 */
		ImageView img;
		TextView txtTitle;
		TextView txtCount;
		CheckBox chk;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.system_clean_list_row, parent, false);
			holder = new ViewHolder();

			holder.img = (ImageView) convertView.findViewById(R.id.imgSystemClean);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.txtSysCleanTitle);
			holder.txtCount = (TextView) convertView.findViewById(R.id.txtSysCount);
			holder.chk = (CheckBox) convertView.findViewById(R.id.chkSysClean);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SysInfo sysInfo = sysList.get(position);
		holder.img.setImageResource(sysInfo.getIcon());
		holder.txtTitle.setText(sysInfo.getName());
		
		// Ids 1 and 3 show the count as a byte size, and ids 2 and 9 show it as a plain number,
		// each with its own message when the count is zero or below. For example, id 2 with count
		// 12 shows Total File: 12. Ids 4 to 8 clear the text, and any other id leaves it
		// untouched.
		switch (sysInfo.getId()) {
		case 1: /* for caches size */
			if(sysInfo.getCount() > 0) {
				holder.txtCount.setText("Size: " + Formatter.formatFileSize(context, sysInfo.getCount()));
			} else {
				holder.txtCount.setText("No cache found");
			}
			break;
		case 2: /* for thumbnail files */
			if(sysInfo.getCount() > 0) {
				holder.txtCount.setText("Total File: " + sysInfo.getCount());
			} else {
				holder.txtCount.setText("No thumbnail cache found");
			}
			break;
		case 3: /* for log files */
			if(sysInfo.getCount() > 0) {
				holder.txtCount.setText("Size: " + Formatter.formatFileSize(context, sysInfo.getCount()));
			} else {
				holder.txtCount.setText("No log file found");
			}
			break;
		case 4:
			holder.txtCount.setText("");
			break;
		case 5:
			holder.txtCount.setText("");
			break;
		case 6:
			holder.txtCount.setText("");
			break;
		case 7:
			holder.txtCount.setText("");
			break;
		case 8:
			holder.txtCount.setText("");
			break;
		case 9: /* for empty folders */
			if(sysInfo.getCount() > 0) {
				holder.txtCount.setText("Total Folder: " + sysInfo.getCount());
			} else {
				holder.txtCount.setText("No empty folder found");
			}
			break;
		default:
			break;
		}
		
		// The checked state comes from the entry, so a recycled checkbox does not keep the
		// previous row's tick.
		holder.chk.setChecked(sysInfo.isChecked());
		// The tag is rewritten on every bind so that a click updates the entry now shown in the
		// row, not the one the row first displayed.
		holder.chk.setTag(new Integer(position));
		holder.chk.setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {

		// Only checkboxes register this listener, so the cast holds. By the time the click
		// arrives, isChecked already reflects the toggle.
		CheckBox chk = (CheckBox) v;
		int pos = (Integer) chk.getTag();
		SysInfo sysInfo = sysList.get(pos);
		sysInfo.setChecked(chk.isChecked());
	}
}
