/*
 * Builds a fixed list of name/value rows from Build and the display metrics once, in onCreate, and
 * shows them through ItemListAdapter.
 */
package it.jalveRa.smart;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ListView;

import it.jalveRa.smart.adapter.ItemListAdapter;
import it.jalveRa.smart.model.Item;

import java.util.ArrayList;

/**
 * Shows the device's model and maker, its Android version and SDK level, and the screen's size
 * and density.
 */
public class SystemInfoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_fragment_layout);
		ListView lvSysInfo = (ListView) findViewById(R.id.lvInfo);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ArrayList<Item> mList = new ArrayList<Item>();
		mList.add(new Item("Model", Build.MODEL));
		mList.add(new Item("Manufacturer", Build.MANUFACTURER));
		mList.add(new Item("Android Version", Build.VERSION.RELEASE));
		mList.add(new Item("SDK Level", String.valueOf(Build.VERSION.SDK_INT)));
		// The pixel sizes come from the resources' DisplayMetrics, so they follow the current
		// orientation, e.g. "720 x 1280 px" in portrait.
		mList.add(new Item("Screen Size", dm.widthPixels + " x " + dm.heightPixels + " px"));
		mList.add(new Item("Screen Density", dm.densityDpi + " dpi"));
		lvSysInfo.setAdapter(new ItemListAdapter(this, mList));
	}
}
