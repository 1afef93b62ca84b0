/*
 * Guards a list of saved site, user and password entries behind a master password kept in the
 * private preferences file "pass". onCreate reads the master password once, and the OK listener
 * compares input against that captured value. On success, entries() swaps the layout, opens or
 * creates pass.db and wires the add and delete actions. show() reloads rows into the adapter and
 * the parallel ids list after every change. onDestroy closes the database if entries() opened it.
 */
package it.jalveRa.smart.pass;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import it.jalveRa.smart.R;

/**
 * Password manager. The first visit sets the master password; later visits ask for
 * it. After login the same activity shows the saved entries, kept in the SQLite table entries.
 */
public class LoginActivity extends Activity {

	private SharedPreferences prefs;
	private SQLiteDatabase db;
	private ArrayAdapter<String> adapter;
	/**
	 * ids.get(k) is the _id of adapter row k; show() clears and refills both together, so a tap
	 * maps to the right database row.
	 */
	private final ArrayList<Long> ids = new ArrayList<Long>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pass_login);
		prefs = getSharedPreferences("pass", MODE_PRIVATE);
		// null means no master password is set yet, which selects the set prompt and the
		// first-visit rules below.
		final String master = prefs.getString("master", null);
		final EditText typed = (EditText) findViewById(R.id.pass_master);
		((TextView) findViewById(R.id.pass_prompt)).setText(master == null ? R.string.pass_set : R.string.pass_ask);
		findViewById(R.id.pass_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String password = typed.getText().toString();
				// An empty password is refused only when setting one; when one is stored, anything
				// but an exact match is refused.
				if (master == null && password.length() == 0) {
					refuse(R.string.pass_empty);
				} else if (master != null && !master.equals(password)) {
					refuse(R.string.pass_wrong);
				} else {
					if (master == null) {
						// apply() writes in the background. The captured master stays null for
						// this activity instance, so the new password is first asked for when the
						// activity is created again.
						prefs.edit().putString("master", password).apply();
					}
					entries();
				}
			}
		});
	}

	private void refuse(int message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/** Shows the entries screen with its add and delete actions. */
	private void entries() {
		setContentView(R.layout.pass_entries);
		db = openOrCreateDatabase("pass.db", MODE_PRIVATE, null);
		// The table is created on first use, and AUTOINCREMENT stops _id values from being reused
		// after deletes.
		db.execSQL("CREATE TABLE IF NOT EXISTS entries (_id INTEGER PRIMARY KEY AUTOINCREMENT, site TEXT, user TEXT, password TEXT)");
		final EditText site = (EditText) findViewById(R.id.pass_site);
		final EditText user = (EditText) findViewById(R.id.pass_user);
		final EditText password = (EditText) findViewById(R.id.pass_password);
		ListView list = (ListView) findViewById(R.id.pass_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		show();
		findViewById(R.id.pass_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values are bound as arguments, so quotes and other characters are stored as
				// typed; the fields are then cleared and the list reloaded.
				db.execSQL("INSERT INTO entries (site, user, password) VALUES (?, ?, ?)", new Object[] {
						site.getText().toString(), user.getText().toString(), password.getText().toString() });
				site.setText("");
				user.setText("");
				password.setText("");
				show();
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap deletes the row at once, with no confirmation step.
				db.execSQL("DELETE FROM entries WHERE _id = ?", new Object[] { ids.get(position) });
				show();
			}
		});
	}

	private void show() {
		adapter.clear();
		ids.clear();
		Cursor c = db.rawQuery("SELECT _id, site, user, password FROM entries ORDER BY _id", null);
		while (c.moveToNext()) {
			ids.add(c.getLong(0));
			// Each row shows the site, then on a second line the user and password separated by "
			// / ".
			adapter.add(c.getString(1) + "\n" + c.getString(2) + " / " + c.getString(3));
		}
		c.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// db is still null if the user never got past the login screen.
		if (db != null) {
			db.close();
		}
	}
}
