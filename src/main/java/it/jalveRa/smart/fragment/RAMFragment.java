/*
 * Reads ActivityManager.MemoryInfo on every resume and shows total, available and used RAM in
 * whole megabytes.
 */
package it.jalveRa.smart.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import it.jalveRa.smart.R;
import it.jalveRa.smart.adapter.ItemListAdapter;
import it.jalveRa.smart.model.Item;

import java.util.ArrayList;

/**
 * Shows total, available and used RAM from ActivityManager, read each time the fragment resumes.
 */
public class RAMFragment extends Fragment {

	private ListView lvRamInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.info_fragment_layout, container, false);
		lvRamInfo = (ListView) root.findViewById(R.id.lvInfo);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		ArrayList<Item> mList = new ArrayList<Item>();
		// 1048576 is 1024 × 1024 bytes, and integer division drops the remainder: for example,
		// 3,000,000,000 bytes gives 2861 MB.
		mList.add(new Item("Total RAM", mi.totalMem / 1048576 + " MB"));
		mList.add(new Item("Available RAM", mi.availMem / 1048576 + " MB"));
		// Used is computed before dividing, so it can differ by one from the shown Total minus the
		// shown Available.
		mList.add(new Item("Used RAM", (mi.totalMem - mi.availMem) / 1048576 + " MB"));
		lvRamInfo.setAdapter(new ItemListAdapter(getActivity(), mList));
	}
}
