/*
 * Shows the battery charge as a two-slice animated pie, a text level and a list of battery
 * details, all refreshed from battery-changed broadcasts. The receiver is registered on the
 * activity in onCreateView and removed in onDestroy. ACTION_BATTERY_CHANGED is sticky, so
 * registering delivers the current state at once and the views fill without waiting for a change.
 * Each broadcast rebuilds the pie, the label and a fresh Item list with a new adapter, and three
 * helpers turn BatteryManager integer codes into display text.
 */
package it.jalveRa.smart.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import com.echo.holographlibrary.PieGraph;
import com.echo.holographlibrary.PieSlice;
import com.google.analytics.tracking.android.EasyTracker;

import it.jalveRa.smart.R;
import it.jalveRa.smart.adapter.ItemListAdapter;
import it.jalveRa.smart.model.Item;

import java.util.ArrayList;

public class BatteryFragment extends Fragment {

	private ArrayList<Item> mList;
	private ItemListAdapter adapter;

	private PieGraph pieGraph;
	/**
	 * Set to -1 in onCreateView and overwritten by every broadcast with the raw level extra.
	 */
	private int batteryPCT;
	private ListView lvBatteryInfo;
	private TextView txtbatteryLevel;

	EasyTracker easyTracker = null;

	@SuppressWarnings("static-access")
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater.inflate(
				R.layout.battery_fragment_layout,
				container,
				false);

		pieGraph = (PieGraph) root.findViewById(R.id.graph);
		batteryPCT = -1;

		txtbatteryLevel = (TextView) root
				.findViewById(R.id.txtbatteryLevel);

		lvBatteryInfo = (ListView) root.findViewById(R.id.lvBatteryInfo);

		getActivity().registerReceiver(
				this.batteryReceiver,
				new IntentFilter(
						Intent.ACTION_BATTERY_CHANGED));

		easyTracker = easyTracker.getInstance(getActivity());
		return root;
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView, so the receiver is removed from the same
		// activity it was registered on.
		getActivity().unregisterReceiver(batteryReceiver);
	}

	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context,
				Intent data) {
			String technology;
			int plugged, temperature, voltage, health, status;

			// The raw level is used directly as a percentage, and EXTRA_SCALE is not read; if the
			// extra is missing it counts as 100.
			batteryPCT = data.getIntExtra(
					BatteryManager.EXTRA_LEVEL,
					100);

			// Old slices are removed first, so each broadcast leaves exactly two slices.
			pieGraph.removeSlices();
			PieSlice slice1 = new PieSlice();
			PieSlice slice2 = new PieSlice();
			slice1.setTitle("Battery Level 1");
			slice1.setColor(Color.parseColor("#09cdf7"));
			slice1.setValue(batteryPCT); // BARRA BLU
			pieGraph.addSlice(slice1);

			slice2.setTitle("Battery Level 2");
			slice2.setColor(Color.parseColor("#047bad"));
			// The second slice is the remainder plus a tiny offset, so its value is never exactly
			// zero; at level 73 the slices are 73 and 27.00001.
			slice2.setValue(0.00001f + (100 - batteryPCT));
			pieGraph.addSlice(slice2);

			for (PieSlice s : pieGraph.getSlices()) {
				// Each slice's goal is its own current value, so the animation runs toward the
				// values just set; duration and interpolator are applied again on every pass of
				// the loop.
				s.setGoalValue(s.getValue());
				pieGraph.setDuration(1000);
				pieGraph.setInterpolator(new AccelerateDecelerateInterpolator());
				pieGraph.animateToGoalValues();
			}

			StringBuilder sbl = new StringBuilder(String.valueOf(batteryPCT))
					.append("%");
			txtbatteryLevel.setText("Level: " + sbl.toString());

			health = data.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
			plugged = data.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			technology = data.getExtras().getString(
					BatteryManager.EXTRA_TECHNOLOGY);
			temperature = data.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
			voltage = data.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
			status = data.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

			mList = new ArrayList<Item>();
			Item m1 = new Item("Power Source", getPlugged(plugged));
			mList.add(m1);
			Item m2 = new Item("Technology", technology);
			mList.add(m2);
			// The extra is in tenths of a degree Celsius, so 312 becomes "31.2 °C".
			String tmp = String.valueOf(temperature / 10f);
			Item m3 = new Item("Temperature", tmp + " °C");
			mList.add(m3);
			Item m4 = new Item("Voltage", voltage + " mV");
			mList.add(m4);
			Item m5 = new Item("Health", getBatteryHealth(health));
			mList.add(m5);
			Item m6 = new Item("Status", getBatteryStatus(status));
			mList.add(m6);
			// A new adapter is built for every broadcast instead of refreshing the old one.
			adapter = new ItemListAdapter(getActivity(), mList);
			lvBatteryInfo.setAdapter(adapter);

		}
	};

	/**
	 * Any code without a case keeps the initial "Unknown", so unknown and unrecognised codes read
	 * the same.
	 */
	private String getBatteryHealth(int input) {

		String result = "Unknown";
		switch (input) {
		case BatteryManager.BATTERY_HEALTH_UNKNOWN:
			result = "Unknown";
			break;
		case BatteryManager.BATTERY_HEALTH_GOOD:
			result = "Good";
			break;
		case BatteryManager.BATTERY_HEALTH_OVERHEAT:
			result = "Overheat";
			break;
		case BatteryManager.BATTERY_HEALTH_DEAD:
			result = "Dead";
			break;

		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
			result = "Over Voltage";
			break;
		case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
			result = "Unspecified Failure";
			break;
		case BatteryManager.BATTERY_HEALTH_COLD:
			result = "Cold";
			break;
		}

		return result;

	}

	/**
	 * As with health, any code without a case stays "Unknown".
	 */
	private String getBatteryStatus(int input) {
		String result = "Unknown";
		switch (input) {
		case BatteryManager.BATTERY_STATUS_UNKNOWN:
			result = "Unknown";
			break;
		case BatteryManager.BATTERY_STATUS_CHARGING:
			result = "Charging";
			break;
		case BatteryManager.BATTERY_STATUS_DISCHARGING:
			result = "Discharging";
			break;
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
			result = "Not Charging";
			break;
		case BatteryManager.BATTERY_STATUS_FULL:
			result = "Full";
			break;
		}

		return result;
	}

	/**
	 * Starts from "Battery", so 0 reads as running on battery; 0 is the value when not plugged in
	 * and also the default when the extra is missing. Any unlisted source also reads "Battery".
	 */
	private String getPlugged(int input) {
		String result = "Battery";
		switch (input) {
		case BatteryManager.BATTERY_PLUGGED_AC:
			result = "AC";
			break;
		case BatteryManager.BATTERY_PLUGGED_USB:
			result = "USB";
			break;
		case BatteryManager.BATTERY_PLUGGED_WIRELESS:
			result = "Wireless";
			break;
		}
		return result;
	}

}
