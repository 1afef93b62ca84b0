/*
 * Shows a header and one row per entry of names. A tap sends that place's name and recommended lux
 * range to Lux. Back returns to LuxLevels1 with the pager page. Subclasses replace names, max, min
 * and header in instance initializers, which run before onCreate, so this same code builds their
 * lists.
 */
package it.jalveRa.smart.luxmeter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import it.jalveRa.smart.R;

/**
 * Educational rooms list. Tapping a room opens Lux with its name and recommended lux range. HealthcareList and
 * HotelsList are the same list with their own places.
 */
public class EducationalList extends Activity{

	private ListView listView1;
	Intent intent;
	int page;
	// Row k is list position k + 1, after the header, with its recommended maximum and minimum lux.
	String[] names = { "Classrooms", "Lecture Halls", "Laboratories", "Libraries", "Art Rooms", "Sports Halls" };
	int[] max = { 500, 500, 750, 500, 750, 500 };
	int[] min = { 300, 300, 500, 300, 500, 300 };
	int header = R.layout.header_educational_lux;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_educational_list_lux);
		setTitle("Lux Meter");
		setTitleColor(40);

		intent = new Intent(this,LuxLevels1.class);

		// The page index from the caller, passed on to Lux and to LuxLevels1 on Back.
		page = getIntent().getExtras().getInt("pager");

		Office[] off_data = new Office[names.length];
		for (int k = 0; k < names.length; k++) {
			off_data[k] = new Office(R.drawable.a, names[k]);
		}

		LuxAdapter adapter = new LuxAdapter(this, R.layout.listview_item_row_lux, off_data);

		listView1 = (ListView) findViewById(R.id.listView1);
		listView1.addHeaderView(getLayoutInflater().inflate(header, null));
		listView1.setAdapter(adapter);

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent i = new Intent(EducationalList.this, Lux.class);
				// Position 0 is the header: tapping it still opens Lux, but with no place extras.
				// For example, position 3 gives k 2: Laboratories, 750 and 500 Lux.
				if (position >= 1) {
					int k = position - 1;
					i.putExtra("Value", names[k]);
					i.putExtra("Value1", names[k]);
					// Value2 and Value3 are display text, while max and min carry the numbers.
					i.putExtra("Value2", max[k] + " Lux");
					i.putExtra("Value3", min[k] + " Lux");
					i.putExtra("max", max[k]);
					i.putExtra("min", min[k]);
				}
				i.putExtra("pager",page);
				startActivity(i);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		intent.putExtra("pager",page);
		startActivity(intent);
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
