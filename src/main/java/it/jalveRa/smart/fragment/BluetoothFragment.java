/*
 * Shows the Bluetooth adapter's address, name and visibility, and a button toggles the adapter on
 * and off. onCreateView gets the default adapter, sets the button icon from its enabled state and
 * registers bReceiver for scan-mode changes, while onResume reads the current scan mode directly.
 * Both paths run the same chain, which must keep its order: GetScanMode stores text in strMode,
 * GetBluetoothInfo builds mList from it, and DisplayList binds mList to a new adapter.
 */
package it.jalveRa.smart.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import it.jalveRa.smart.R;
import it.jalveRa.smart.adapter.ItemListAdapter;
import it.jalveRa.smart.model.Item;

import java.util.ArrayList;

public class BluetoothFragment extends Fragment implements View.OnClickListener {

	private ArrayList<Item> mList;
	private ItemListAdapter adapter;

	private Button btnBluetooth;
	private ListView lvBluetoothInfo;
	private BluetoothAdapter bAdapter;
	/**
	 * Holds the last visibility text; a scan mode with no case in GetScanMode leaves the previous
	 * text, or this initial value if none was ever set.
	 */
	private String strMode = "nnnn";
	EasyTracker easyTracker = null;
	@SuppressWarnings("static-access")
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater.inflate(
				R.layout.bluetooth_fragment_layout,
				container,
				false);

		btnBluetooth = (Button) root.findViewById(R.id.btnBluetooth);
		btnBluetooth.setOnClickListener(this);

		lvBluetoothInfo = (ListView) root.findViewById(R.id.lvBluetoothInfo);

		bAdapter = BluetoothAdapter.getDefaultAdapter();
		// With no adapter only a toast is shown; onResume and onClick skip all their work while
		// bAdapter is null.
		if (bAdapter == null) {
			Toast.makeText(
					getActivity(),
					"Bluetooth adapter is not avaiable on your device",
					Toast.LENGTH_LONG)
					.show();
		}

		else if (bAdapter.isEnabled()) {
			btnBluetooth.setBackgroundResource(R.drawable.bluetooth_ico);
		} else {
			btnBluetooth.setBackgroundResource(R.drawable.bluetooth_disable);
		}

		// Registered whether or not an adapter exists, and removed again in onDestroy.
		getActivity().registerReceiver(
				bReceiver,
				new IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED));
		easyTracker = easyTracker.getInstance(getActivity());
		return root;
	}

	/**
	 * Writes into strMode instead of returning a value; callers then pass strMode on to
	 * GetBluetoothInfo.
	 */
	private void GetScanMode(
			int mode) {
		switch (mode) {
		case BluetoothAdapter.SCAN_MODE_CONNECTABLE:
			strMode = "Connectable";
			break;
		case BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE:
			strMode = "Visible";
			break;
		case BluetoothAdapter.SCAN_MODE_NONE:
			strMode = "Not visible";
			break;
		}
	}
	
	@SuppressWarnings("static-access")
	@Override
	public void onResume() {
		super.onResume();
		if (bAdapter != null) {
			int mode = bAdapter.getScanMode();
			GetScanMode(mode);
			GetBluetoothInfo(strMode);
			DisplayList();

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(bReceiver);
	}

	private BroadcastReceiver bReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)) {
				int mode = intent.getIntExtra(
						BluetoothAdapter.EXTRA_SCAN_MODE,
						Integer.MIN_VALUE);
				GetScanMode(mode);
				GetBluetoothInfo(strMode);
				DisplayList();

			}

		}
	};

	/**
	 * Binds whatever mList GetBluetoothInfo built last.
	 */
	private void DisplayList() {
		adapter = new ItemListAdapter(getActivity(), mList);
		lvBluetoothInfo.setAdapter(adapter);
	}

	private void GetBluetoothInfo(
			String mode) {
		mList = new ArrayList<Item>();
		Item m1 = new Item("MAC Address", bAdapter.getAddress());
		Item m2 = new Item("Device Name", bAdapter.getName());
		Item m3 = new Item("Device Visibility", mode);
		mList.add(m1);
		mList.add(m2);
		mList.add(m3);
	}

	@Override
	public void onClick(View v) {
		if (bAdapter != null) {
			// The icon is switched as soon as enable or disable is called, without waiting for the
			// adapter's state to change, and the list is not rebuilt here.
			if (!bAdapter.isEnabled()) {
				bAdapter.enable();
				btnBluetooth.setBackgroundResource(R.drawable.bluetooth_ico);
			} else {
				bAdapter.disable();
				btnBluetooth.setBackgroundResource(R.drawable.bluetooth_disable);
			}
		}

	}

	@SuppressWarnings("static-access")
	@Override
	public void onStart() {
		super.onStart();
		easyTracker.getInstance(getActivity()).activityStart(getActivity());
	}

	@SuppressWarnings("static-access")
	@Override
	public void onStop() {
		super.onStop();
		easyTracker.getInstance(getActivity()).activityStop(getActivity());
	}

}
