/*
 * Keeps the block list as a string set under one key in a private preferences file. Each change
 * reads the stored set into a new TreeSet, edits that copy, saves it and redraws the list from
 * storage, so the list view and CallBlockerReceiver see the same sorted set. blocked and isBlocked
 * are static so the receiver can use them without this activity.
 */
package it.jalveRa.smart.callblocker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Set;
import java.util.TreeSet;

import it.jalveRa.smart.R;

/**
 * The block list: numbers are added with the field and the Add button and removed by tapping
 * their row. The list is kept in SharedPreferences, where CallBlockerReceiver reads it.
 */
public class CallResponderMainActivity extends Activity {

	private static final String PREFS = "callblocker";
	private static final String NUMBERS = "numbers";

	private EditText number;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callblocker);
		number = (EditText) findViewById(R.id.callblocker_number);
		ListView list = (ListView) findViewById(R.id.callblocker_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		show();

		findViewById(R.id.callblocker_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Surrounding spaces are dropped, and a blank entry only shows a notice.
				String typed = number.getText().toString().trim();
				if (typed.length() == 0) {
					Toast.makeText(CallResponderMainActivity.this, R.string.callblocker_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				Set<String> numbers = blocked(CallResponderMainActivity.this);
				// A number already listed is not added twice, since the list is a set; here exact
				// text is compared, not phone numbers.
				numbers.add(typed);
				save(numbers);
				number.setText("");
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Set<String> numbers = blocked(CallResponderMainActivity.this);
				// The row position matches the set because show fills the adapter from the same
				// sorted set.
				numbers.remove(adapter.getItem(position));
				save(numbers);
			}
		});
	}

	/** A sorted copy of the block list. */
	static Set<String> blocked(Context context) {
		// The set returned by getStringSet must not be changed, so a copy is made. When nothing is
		// stored, the empty default gives an empty list.
		return new TreeSet<String>(context.getSharedPreferences(PREFS, MODE_PRIVATE)
				.getStringSet(NUMBERS, new TreeSet<String>()));
	}

	/** Whether incoming is on the block list, compared as phone numbers. */
	static boolean isBlocked(Context context, String incoming) {
		for (String listed : blocked(context)) {
			// PhoneNumberUtils.compare matches numbers written differently, e.g. with or without
			// separators, so a listed entry need not match the caller's format exactly.
			if (PhoneNumberUtils.compare(listed, incoming)) {
				return true;
			}
		}
		return false;
	}

	private void save(Set<String> numbers) {
		// apply writes in the background but updates the in-memory preferences at once, so show
		// reads the new list right away.
		getSharedPreferences(PREFS, MODE_PRIVATE).edit().putStringSet(NUMBERS, numbers).apply();
		show();
	}

	private void show() {
		adapter.clear();
		adapter.addAll(blocked(this));
	}
}
