/*
 * Binds a list of PInfo entries to swipeable rows. Each row shows an icon, a name, a version and
 * an optional size, plus one button that opens the package's system details screen and one that
 * launches the app. The swipe base class calls generateView to inflate an empty row and then
 * fillValues to bind the entry at a position, so all per-item data and click listeners are set in
 * fillValues. The constructor keeps the caller's list reference rather than a copy.
 */
package it.jalveRa.smart.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import it.jalveRa.smart.R;
import it.jalveRa.smart.apps.PInfo;

import java.util.ArrayList;

/** Custom adapter for displaying an array of Application object. **/
public class AppsInfoListAdapter extends BaseSwipeAdapter {
	
	private Context context;
	private ArrayList<PInfo> taskList = null;
	
	public AppsInfoListAdapter(Context context, ArrayList<PInfo> appsList) {
		this.context = context;
		this.taskList = appsList;
	}

	@Override
	public int getCount() {
		return taskList.size();
	}

	@Override
	public PInfo getItem(int pos) {
		return taskList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Ids are plain positions, so an entry's id shifts whenever the list above it changes.
		return pos;
	}
	
	@Override
	public View generateView(final int pos, ViewGroup parent) {
		// Only inflates the row layout; the data for the position is bound separately in
		// fillValues.
		View v = LayoutInflater.from(context).inflate(R.layout.listview_item, parent, false);
		return v;
	}

	@Override
	public void fillValues(int pos, View v) {

		ImageView taskIcon = (ImageView) v.findViewById(R.id.imgTaskIcon);
		TextView taskTitle = (TextView) v.findViewById(R.id.txtTaskTitle);
		TextView taskMem = (TextView) v.findViewById(R.id.txtTaskMemory);
		TextView taskCPU = (TextView) v.findViewById(R.id.txtTaskCPU);

		final PInfo info = taskList.get(pos);
		
		taskIcon.setImageDrawable(info.getIcon());
		
		taskTitle.setText(info.getAppName());
		taskCPU.setText("Version: " + info.getVersionName());
		// A mem of 0 only blanks the memory text.
		if(info.mem == 0) {
			taskMem.setText("");
		} else {
			// Formatter turns the raw byte count into a short size string with a unit.
			String memSize = Formatter.formatFileSize(context, info.mem);
			
			taskMem.setText("Size: " + memSize);
		}
		
		ImageView btnUninstall = (ImageView)v.findViewById(R.id.btnUnintall);
		btnUninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
            	// The package: URI picks which app's details page the settings action opens.
            	Uri uri = Uri.parse("package:" + info.getpName());
            	Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            	// NEW_TASK is needed because the stored context may not be an Activity.
            	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	intent.setData(uri);
            	context.startActivity(intent);
            }
        });
		
		Button btnAppOpen = (Button)v.findViewById(R.id.btnOpenApp);
		btnAppOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
        		// Any exception from resolving or starting the launch intent is printed and
        		// otherwise ignored, so a failed launch leaves the list unchanged.
        		try {
					Intent launchIntent =  context.getPackageManager().getLaunchIntentForPackage(info.getpName());
					context.startActivity(launchIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        });
	}

	@Override
	public int getSwipeLayoutResourceId(int pos) {
		// Names the swipe layout inside each row that the base class operates for the swipe
		// gesture.
		return R.id.swipe;
	}
}
