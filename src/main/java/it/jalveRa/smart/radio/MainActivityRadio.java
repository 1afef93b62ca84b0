package it.jalveRa.smart.radio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import it.jalveRa.smart.MainActivity;
import it.jalveRa.smart.R;
import it.jalveRa.smart.radio.tabpagesend.TabPagerAdapter;

/**
 * The radio: a pager with the player page (MainScreen) and the station list (RadiosScreen).
 */
public class MainActivityRadio extends FragmentActivity {

	public ViewPager pager;
	public TabPagerAdapter adapter;
	int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_radio);
		pager = (ViewPager) findViewById(R.id.radio_pager);
		adapter = new TabPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		// Page index from MainActivity, handed back on Back so the same page reopens.
		page = getIntent().getExtras().getInt("pager");
	}

	/** Back finishes the radio and restarts MainActivity on the page it came from. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("pager", page);
			startActivity(intent);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		return super.onKeyDown(keyCode, event);
	}
}
