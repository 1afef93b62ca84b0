/*
 * Lists running app processes with their memory use and ends a process's packages when it is
 * tapped. refresh() rebuilds two lists in step, processes and the adapter's labels, so a tapped
 * position indexes the matching RunningAppProcessInfo. refresh() runs once in onCreate and again
 * after each tap, so the list shows what is still running.
 */
package it.jalveRa.smart.task;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import it.jalveRa.smart.MainActivity;
import it.jalveRa.smart.R;

import java.util.ArrayList;
import java.util.List;

/** Running app processes with their memory; tapping one ends it and lists them again. */
public class TaskManager extends Activity implements AdapterView.OnItemClickListener {
	private ActivityManager am;
	private ArrayAdapter<String> adapter;
	private List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
	int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_manager);
		am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView lvTasks = (ListView) findViewById(R.id.lvTasks);
		lvTasks.setAdapter(adapter);
		lvTasks.setOnItemClickListener(this);
		// Page index from the caller, sent back to MainActivity on Back.
		page = getIntent().getIntExtra("pager", 1);
		refresh();
	}

	private void refresh() {
		// Both lists are cleared together so positions stay aligned; when the system returns no
		// process list, both stay empty.
		processes.clear();
		adapter.clear();
		List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
		if (running == null) {
			return;
		}
		for (ActivityManager.RunningAppProcessInfo p : running) {
			// Memory is requested for one pid at a time, so mem[0] is that process's entry.
			Debug.MemoryInfo[] mem = am.getProcessMemoryInfo(new int[] { p.pid });
			// null when the activity manager service gives no answer
			long bytes = mem == null ? 0 : mem[0].getTotalPss() * 1024L;
			processes.add(p);
			adapter.add(p.processName + "  " + Formatter.formatFileSize(this, bytes));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This relies on processes matching the list on screen, which refresh() maintains.
		ActivityManager.RunningAppProcessInfo p = processes.get(position);
		for (String pkg : p.pkgList) {
			// Every package in the process is asked to end, and killBackgroundProcesses only
			// affects processes in the background.
			am.killBackgroundProcesses(pkg);
		}
		// Reloading the list shows whether the process is gone.
		refresh();
	}

	/** Back returns to MainActivity on the page it was opened from. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes and restarts MainActivity; page is 1 when the caller sent no pager extra.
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
