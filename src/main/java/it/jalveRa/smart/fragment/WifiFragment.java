/*
 * Lists the WiFi state and the current connection's details, read fresh from WifiManager each time
 * the fragment resumes. onCreateView keeps the ListView of the shared info layout. onResume
 * queries the manager, builds six rows in a fixed order and installs a new ItemListAdapter over
 * them.
 */
package it.jalveRa.smart.fragment;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import it.jalveRa.smart.R;
import it.jalveRa.smart.adapter.ItemListAdapter;
import it.jalveRa.smart.model.Item;

import java.util.ArrayList;

/**
 * Shows whether WiFi is on and the current connection's SSID, BSSID, IP, link speed and signal.
 */
public class WifiFragment extends Fragment {

	private ListView lvWifiInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.info_fragment_layout, container, false);
		lvWifiInfo = (ListView) root.findViewById(R.id.lvInfo);
		return root;
	}

	/**
	 * The deprecation warning is silenced for Formatter.formatIpAddress, which only handles IPv4
	 * addresses.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();
		// The service is looked up through the application context rather than through the
		// activity.
		WifiManager wm = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		ArrayList<Item> mList = new ArrayList<Item>();
		mList.add(new Item("WiFi", wm.isWifiEnabled() ? "Enabled" : "Disabled"));
		mList.add(new Item("SSID", wi.getSSID()));
		mList.add(new Item("BSSID", wi.getBSSID()));
		// formatIpAddress writes the int's lowest byte first, which is how WifiInfo stores the
		// address.
		mList.add(new Item("IP Address", Formatter.formatIpAddress(wi.getIpAddress())));
		mList.add(new Item("Link Speed", wi.getLinkSpeed() + " Mbps"));
		// RSSI is a negative dBm figure, and a value closer to zero means a stronger signal.
		mList.add(new Item("Signal", wi.getRssi() + " dBm"));
		lvWifiInfo.setAdapter(new ItemListAdapter(getActivity(), mList));
	}
}
