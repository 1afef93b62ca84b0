package it.jalveRa.smart;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import it.jalveRa.smart.adapter.CacheClearAdapter;
import it.jalveRa.smart.model.CacheApp;
import it.jalveRa.smart.system.SysCacheCleanHelpher;

import java.lang.reflect.Method;
import java.util.ArrayList;

/** The apps that have a cache, with its size and the total; Clean frees them all. */
public class CacheClearActivity extends Activity implements View.OnClickListener {
	private ArrayList<CacheApp> appList = new ArrayList<CacheApp>();
	private CacheClearAdapter adapter;
	private TextView txtTotal;
	private long total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cache_clear);
		txtTotal = (TextView) findViewById(R.id.txtCacheTotal);
		adapter = new CacheClearAdapter(this, appList);
		((ListView) findViewById(R.id.lvCacheList)).setAdapter(adapter);
		findViewById(R.id.btnCacheClean).setOnClickListener(this);
		scan();
	}

	/** Asks the cache size of every installed app; the rows come in as the answers do. */
	private void scan() {
		appList.clear();
		total = 0;
		showTotal();
		final PackageManager pm = getPackageManager();
		for (final ApplicationInfo ai : pm.getInstalledApplications(0)) {
			askSize(this, ai.packageName, new IPackageStatsObserver.Stub() {
				@Override
				public void onGetStatsCompleted(final PackageStats stats, boolean succeeded) {
					if (stats == null || stats.cacheSize <= 0) {
						return;
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							appList.add(new CacheApp(ai.loadIcon(pm), ai.loadLabel(pm).toString(), stats.cacheSize));
							total += stats.cacheSize;
							showTotal();
						}
					});
				}
			});
		}
	}

	private void showTotal() {
		txtTotal.setText(getString(R.string.cache_total, Formatter.formatFileSize(this, total)));
		adapter.notifyDataSetChanged();
	}

	/**
	 * Asks the package manager the sizes of one package through its hidden getPackageSizeInfo,
	 * found by reflection as SysCacheCleanHelpher finds freeStorageAndNotify; the observer gets them.
	 */
	public static void askSize(Context context, String packageName, IPackageStatsObserver observer) {
		PackageManager pm = context.getPackageManager();
		try {
			Method getSize = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
			getSize.invoke(pm, packageName, observer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		SysCacheCleanHelpher.clearCache(this);
		Toast.makeText(this, R.string.cache_cleaned, Toast.LENGTH_SHORT).show();
		scan();
	}
}
