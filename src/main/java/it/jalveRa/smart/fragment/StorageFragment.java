/*
 * Builds a name and value list of storage space each time the fragment resumes. onCreateView only
 * inflates the shared info layout and keeps its ListView, which onResume needs, so the view must
 * exist first. onResume then fills a fresh list and replaces the adapter, so the figures refresh
 * whenever the screen returns. AddSpace turns one volume into a Total row and a Free row.
 */
package it.jalveRa.smart.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import it.jalveRa.smart.R;
import it.jalveRa.smart.adapter.ItemListAdapter;
import it.jalveRa.smart.model.Item;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows total and free space of the internal storage and, when mounted, of the external storage.
 */
public class StorageFragment extends Fragment {

	private ListView lvStorageInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.info_fragment_layout, container, false);
		lvStorageInfo = (ListView) root.findViewById(R.id.lvInfo);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		ArrayList<Item> mList = new ArrayList<Item>();
		AddSpace(mList, "Internal", Environment.getDataDirectory());
		// Any state other than mounted, read-only included, gets the single Not mounted row
		// instead of two figures.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			AddSpace(mList, "External", Environment.getExternalStorageDirectory());
		} else {
			mList.add(new Item("External", "Not mounted"));
		}
		lvStorageInfo.setAdapter(new ItemListAdapter(getActivity(), mList));
	}

	/**
	 * Sizes are block counts times block size, divided by 1048576 bytes per MB with integer
	 * division. For example, 1,000,000 blocks of 4096 bytes are 4,096,000,000 bytes, shown as 3906
	 * MB. block is a long, so each product is computed in long. Free counts only the blocks
	 * available to apps.
	 */
	private void AddSpace(ArrayList<Item> mList, String name, File path) {
		StatFs stat = new StatFs(path.getPath());
		long block = stat.getBlockSize();
		mList.add(new Item(name + " Total", stat.getBlockCount() * block / 1048576 + " MB"));
		mList.add(new Item(name + " Free", stat.getAvailableBlocks() * block / 1048576 + " MB"));
	}
}
