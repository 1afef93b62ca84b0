/*
 * Reads the connection state, operator name and local IPv4 address each time the fragment resumes
 * and shows them as name/value rows.
 */
package it.jalveRa.smart.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import it.jalveRa.smart.R;
import it.jalveRa.smart.adapter.ItemListAdapter;
import it.jalveRa.smart.model.Item;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the active connection's type and state, the mobile operator and the device's IP address.
 */
public class NetworkFragment extends Fragment {

	private ListView lvNetworkInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.info_fragment_layout, container, false);
		lvNetworkInfo = (ListView) root.findViewById(R.id.lvInfo);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		// Null when there is no active network, which shows as "None" and "Disconnected".
		NetworkInfo info = cm.getActiveNetworkInfo();
		ArrayList<Item> mList = new ArrayList<Item>();
		mList.add(new Item("Connection Type", info == null ? "None" : info.getTypeName()));
		mList.add(new Item("State", info == null ? "Disconnected" : info.getState().toString()));
		mList.add(new Item("Operator", tm.getNetworkOperatorName()));
		// The address comes from the network interfaces, not from the connection info, so it may
		// belong to an interface other than the active connection's.
		mList.add(new Item("IP Address", GetIpAddress()));
		lvNetworkInfo.setAdapter(new ItemListAdapter(getActivity(), mList));
	}

	/**
	 * The first IPv4 address of an interface other than loopback, or "Unknown".
	 */
	private String GetIpAddress() {
		try {
			// Interfaces are walked in the order the system lists them, so the first non-loopback
			// IPv4 address wins; IPv6 addresses are skipped.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
						return a.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
		}
		// Also reached when listing the interfaces throws a SocketException.
		return "Unknown";
	}
}
