/*
 * Shows each CacheApp as a row with its icon, title and cache size in human-readable form. getView
 * reuses recycled rows: a new row is inflated once and its child views are cached in a ViewHolder
 * stored as the view's tag. Every call then rebinds all three fields from the entry at that
 * position, so no values from a previous entry survive recycling.
 */
package it.jalveRa.smart.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.jalveRa.smart.R;
import it.jalveRa.smart.model.CacheApp;

import java.util.ArrayList;

/** Custom adapter for displaying an array of Application Cache object. **/
public class CacheClearAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CacheApp> appList;

    public CacheClearAdapter(Context context, ArrayList<CacheApp> appList) {
        this.context = context;
        this.appList = appList;
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public CacheApp getItem(int pos) {
        return appList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Row ids equal positions and change whenever entries are added or removed.
        return pos;
    }
    
   /* private view holder class */
    private class ViewHolder {
    	ImageView img;
        TextView txtTitle;
        TextView txtSize;
    }

    public View getView(int position, View convertView, ViewGroup root) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cache_list_row, root, false);
            holder = new ViewHolder();	
            
            holder.img= (ImageView) convertView.findViewById(R.id.imgCacheicon);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtCacheTitle);
            holder.txtSize = (TextView) convertView.findViewById(R.id.txtCacheSize);

            // Storing the holder as the tag lets later calls that receive this view as convertView
            // skip the lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CacheApp app = appList.get(position);
        
        holder.img.setImageDrawable(app.getIcon());
        holder.txtTitle.setText(app.getTitle());
        
        /* Using Formatter class to show file size in a human-readable format */
		String size = Formatter.formatFileSize(context, app.getSize());
        
        holder.txtSize.setText("Size: " + size);

        return convertView;
    }
}
