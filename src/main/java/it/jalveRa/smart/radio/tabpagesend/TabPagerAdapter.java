/*
 * Supplies a two-page pager with fragments: a main screen at index 0 and a radio screen at index
 * 1, each built once in the constructor and reused.
 */
package it.jalveRa.smart.radio.tabpagesend;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;


public class TabPagerAdapter extends FragmentStatePagerAdapter {

	RadiosScreen radiosScreen;
	MainScreen mainScreen;
	
	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
		
		mainScreen=new MainScreen();
		radiosScreen=new RadiosScreen();
		
	}

	

	@Override
	public Fragment getItem(int index) {
		
		// Any index other than 0 or 1 falls through the switch and returns null.
		Fragment fragment=null;

		switch (index){
		
		case 0:
			// main Screen
			fragment=mainScreen;
			break;
			
		case 1:
            // radio Screen
           fragment= radiosScreen;
			break;

		
		}
		
				
		return fragment;
	}

	@Override
	public int getCount() {
		// Must match the cases handled in getItem.
		return 2;
	}

}
