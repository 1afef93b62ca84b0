/*
 * Lists the station names and forwards a chosen index to the player page. The click handler
 * reaches the public pager and adapter of the hosting MainActivityRadio, so this fragment must be
 * shown inside that activity, and page 0 of the adapter must be a MainScreen.
 */
package it.jalveRa.smart.radio.tabpagesend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import it.jalveRa.smart.R;
import it.jalveRa.smart.radio.MainActivityRadio;

/**
 * The stations of R.array.radio_names; choosing one plays its stream of R.array.radio_urls on
 * MainScreen and shows that page.
 */
public class RadiosScreen extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view of this layout must itself be a ListView.
		ListView list = (ListView) inflater.inflate(R.layout.radio_list_screen, container, false);
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.radio_names)));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MainActivityRadio radio = (MainActivityRadio) getActivity();
				((MainScreen) radio.adapter.instantiateItem(radio.pager, 0)).play(position);
				// The pager switches to the player page only after the stream has been started.
				radio.pager.setCurrentItem(0);
			}
		});
		return list;
	}
}
