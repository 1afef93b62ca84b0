/*
 * Scans four kinds of removable data into SysInfo rows that SysCleanAdapter shows: the summed
 * cache size of the installed apps, which arrives asynchronously through
 * CacheClearActivity.askSize; the files in DCIM/.thumbnails; the .log files anywhere on external
 * storage; and the empty-folder count from EmptyFileHelpher. The file lists that scan finds are
 * kept in fields, so onClick deletes exactly what was counted. After deleting the checked kinds,
 * onClick calls scan again to refresh the counts.
 */
package it.jalveRa.smart;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import it.jalveRa.smart.adapter.SysCleanAdapter;
import it.jalveRa.smart.system.EmptyFileHelpher;
import it.jalveRa.smart.system.SysCacheCleanHelpher;
import it.jalveRa.smart.system.SysInfo;

import java.io.File;
import java.util.ArrayList;

/** App caches, thumbnails, log files and empty folders; Clean removes the checked ones and scans again. */
public class SystemCleanActivity extends Activity implements View.OnClickListener {
	private ArrayList<SysInfo> sysList = new ArrayList<SysInfo>();
	private ArrayList<File> thumbnails = new ArrayList<File>();
	private ArrayList<File> logFiles = new ArrayList<File>();
	private SysCleanAdapter adapter;
	/**
	 * The four rows are kept as fields so that scan and onClick can update and test them without
	 * searching sysList.
	 */
	private SysInfo caches, thumbs, logs, emptyFolders;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_clean);
		sysList.add(caches = new SysInfo(1, R.drawable.cache, getString(R.string.sys_app_cache), 0));
		sysList.add(thumbs = new SysInfo(2, R.drawable.thumbnails, getString(R.string.sys_thumbnails), 0));
		sysList.add(logs = new SysInfo(3, R.drawable.log_files, getString(R.string.sys_log_files), 0));
		sysList.add(emptyFolders = new SysInfo(9, R.drawable.empty_folders, getString(R.string.sys_empty_folders), 0));
		adapter = new SysCleanAdapter(this, sysList);
		((ListView) findViewById(R.id.lvSysClean)).setAdapter(adapter);
		findViewById(R.id.btnSysClean).setOnClickListener(this);
		scan();
	}

	private void scan() {
		// Reset before asking, since each answer adds to the count rather than setting it.
		caches.setCount(0);
		for (ApplicationInfo ai : getPackageManager().getInstalledApplications(0)) {
			CacheClearActivity.askSize(this, ai.packageName, new IPackageStatsObserver.Stub() {
				@Override
				public void onGetStatsCompleted(final PackageStats stats, boolean succeeded) {
					if (stats == null) {
						return;
					}
					// Answers come on another thread, so the sum and the list refresh run on the
					// UI thread. Unlike CacheClearActivity, apps with a zero cache are added too,
					// which leaves the sum unchanged.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							caches.setCount(caches.getCount() + stats.cacheSize);
							adapter.notifyDataSetChanged();
						}
					});
				}
			});
		}
		// Only files directly inside .thumbnails are listed. listFiles gives null when the folder
		// is missing, which leaves the count at 0.
		thumbnails.clear();
		File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails").listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					thumbnails.add(f);
				}
			}
		}
		// This row's count is a number of files, while the log row's count is a number of bytes.
		thumbs.setCount(thumbnails.size());
		// Cleared here because findLogs only appends to it.
		logFiles.clear();
		logs.setCount(findLogs(Environment.getExternalStorageDirectory()));
		emptyFolders.setCount(EmptyFileHelpher.getEmptyFolderCount());
		adapter.notifyDataSetChanged();
	}

	/** Adds the .log files under dir to logFiles and returns their bytes. */
	private long findLogs(File dir) {
		long bytes = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					// Recurses into every subfolder and adds each one's bytes to this folder's
					// sum.
					bytes += findLogs(f);
				} else if (f.getName().endsWith(".log")) {
					logFiles.add(f);
					bytes += f.length();
				}
			}
		}
		return bytes;
	}

	@Override
	public void onClick(View v) {
		// Each kind is cleaned only when its row is checked, using the file lists gathered by the
		// last scan.
		if (caches.isChecked()) {
			SysCacheCleanHelpher.clearCache(this);
		}
		if (thumbs.isChecked()) {
			for (File f : thumbnails) {
				f.delete();
			}
		}
		if (logs.isChecked()) {
			for (File f : logFiles) {
				f.delete();
			}
		}
		if (emptyFolders.isChecked()) {
			EmptyFileHelpher.clearEmptyFolder();
		}
		scan();
	}
}
