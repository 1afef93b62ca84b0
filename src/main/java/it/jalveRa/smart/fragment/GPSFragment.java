/*
 * Registers for GPS fixes while the fragment is resumed and redraws a name/value list from the
 * latest location and the provider's enabled state. The list is rebuilt as a new adapter on every
 * redraw: on resume, on each fix, and when GPS is turned on or off.
 */
package it.jalveRa.smart.fragment;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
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
 * Shows whether GPS is enabled and the last known position, updated on each new fix while the
 * fragment is resumed.
 */
public class GPSFragment extends Fragment implements LocationListener {

	private ListView lvGpsInfo;
	private LocationManager lm;
	/**
	 * Starts as the last known fix, so the list has a position before the first new one arrives.
	 */
	private Location last;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.info_fragment_layout, container, false);
		lvGpsInfo = (ListView) root.findViewById(R.id.lvInfo);
		lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks for at most one update per second, with no minimum distance.
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
		// Read after registering. It is null when the device has no earlier GPS fix, which shows
		// as "No fix yet".
		last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		DisplayList();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops updates while the fragment isn't visible; onResume registers again.
		lm.removeUpdates(this);
	}

	private void DisplayList() {
		ArrayList<Item> mList = new ArrayList<Item>();
		mList.add(new Item("GPS", lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? "Enabled" : "Disabled"));
		if (last == null) {
			mList.add(new Item("Position", "No fix yet"));
		} else {
			mList.add(new Item("Latitude", String.valueOf(last.getLatitude())));
			mList.add(new Item("Longitude", String.valueOf(last.getLongitude())));
			// Altitude and accuracy are in metres, and the altitude is 0 when the fix has none.
			mList.add(new Item("Altitude", last.getAltitude() + " m"));
			mList.add(new Item("Accuracy", last.getAccuracy() + " m"));
		}
		lvGpsInfo.setAdapter(new ItemListAdapter(getActivity(), mList));
	}

	@Override
	public void onLocationChanged(Location location) {
		last = location;
		DisplayList();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
		DisplayList();
	}

	@Override
	public void onProviderDisabled(String provider) {
		DisplayList();
	}
}
