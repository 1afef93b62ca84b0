/*
 * Robolectric tests of the installed apps list, cache cleaning, system cleaning and task manager
 * screens, opened from MainActivity. install writes a temporary apk of a chosen size, registers a
 * PackageInfo and PackageStats with the shadow package manager, and records the stats in given.
 * That way FreeingPackageManager can zero the cache sizes when the screen asks the platform to
 * free storage. RefusingPackageManager replaces it in one test to make the platform refuse the
 * request.
 */
package it.jalveRa.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import it.jalveRa.smart.model.CacheApp;
import it.jalveRa.smart.system.SysCacheCleanHelpher;
import it.jalveRa.smart.task.TaskManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

@RunWith(RobolectricTestRunner.class)
public class AppsCleanTest {
	/**
	 * Collects the PackageStats of every install call; FreeingPackageManager zeroes their
	 * cacheSize to imitate freed caches.
	 */
	static final ArrayList<PackageStats> given = new ArrayList<PackageStats>();

	/** The platform's cache freeing: empties the caches given and reports back. */
	@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
	public static class FreeingPackageManager extends ShadowApplicationPackageManager {
		@Implementation
		protected void freeStorageAndNotify(long size, IPackageDataObserver observer) {
			for (PackageStats s : given) {
				s.cacheSize = 0;
			}
			try {
				// Reports success with no package name, the way the platform's callback signals
				// that freeing has finished.
				observer.onRemoveCompleted(null, true);
			} catch (android.os.RemoteException e) {
				// The shadow method declares no checked exceptions, so a RemoteException is
				// wrapped.
				throw new RuntimeException(e);
			}
		}
	}

	/** A platform that refuses apps the freeing of caches. */
	@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
	public static class RefusingPackageManager extends ShadowApplicationPackageManager {
		@Implementation
		protected void freeStorageAndNotify(long size, IPackageDataObserver observer) {
			// Imitates the platform refusing a caller that lacks the permission to clear app
			// caches.
			throw new SecurityException("no CLEAR_APP_CACHE");
		}
	}

	private static PackageInfo install(String pkg, String label, String version, int bytes, long cache) throws Exception {
		File apk = File.createTempFile(pkg, ".apk");
		// The file's length stands for the app's size; a length of 0 makes the apps screen leave
		// the size column blank.
		new FileOutputStream(apk).write(new byte[bytes]);
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.versionName = version;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = pkg;
		p.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
		p.applicationInfo.nonLocalizedLabel = label;
		p.applicationInfo.sourceDir = apk.getPath();
		PackageStats stats = new PackageStats(pkg);
		stats.cacheSize = cache;
		given.add(stats);
		// The PackageStats carry the cache size that the cache screen lists, and given holds the
		// same objects.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(p, stats);
		return p;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void appsListsInstalledAppsWithSizeAndVersion() throws Exception {
		install("com.example.notes", "Notes", "1.2", 3000, 0);
		install("com.example.maps", "Maps", "4.0", 5000, 0);
		install("com.example.empty", "Empty", "0.1", 0, 0);
		// Runs AsyncTask work inline, so the apps list is complete before the test reads it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity main = Screens.main();
		Screens.tapDrawer(main, 9);
		ListView list = (ListView) Screens.shown(main).getView().findViewById(R.id.lvAppsInfo);
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The apps rows reuse the task row views: the memory field holds the size and the CPU
			// field holds the version.
			rows.add(text(row, R.id.txtTaskTitle) + "|" + text(row, R.id.txtTaskMemory) + "|" + text(row, R.id.txtTaskCPU));
		}
		assertTrue(rows.toString(), rows.contains("Notes|Size: " + Formatter.formatFileSize(main, 3000) + "|Version: 1.2"));
		assertTrue(rows.toString(), rows.contains("Maps|Size: " + Formatter.formatFileSize(main, 5000) + "|Version: 4.0"));
		// The 0-byte apk gives an empty size text, which shows as nothing between the two bars.
		assertTrue(rows.toString(), rows.contains("Empty||Version: 0.1"));
	}

	@Test
	@Config(shadows = FreeingPackageManager.class)
	public void cacheCleanListsCachesAndCleansThem() throws Exception {
		install("com.example.notes", "Notes", "1.2", 10, 4096);
		install("com.example.maps", "Maps", "4.0", 10, 0);
		MainActivity main = Screens.main();
		Screens.tapDrawer(main, 7);
		CacheClearActivity cache = Screens.next(main, CacheClearActivity.class);
		ListView list = (ListView) cache.findViewById(R.id.lvCacheList);
		// Only Notes has a nonzero cache, 4096 bytes, so Maps with a cache of 0 is not listed.
		assertEquals(1, list.getAdapter().getCount());
		CacheApp app = (CacheApp) list.getAdapter().getItem(0);
		assertEquals("Notes", app.getTitle());
		assertEquals(4096, app.getSize());
		assertEquals("Total cache: " + Formatter.formatFileSize(cache, 4096), text(cache.getWindow().getDecorView(), R.id.txtCacheTotal));
		cache.findViewById(R.id.btnCacheClean).performClick();
		// Runs the callbacks posted while the clean finishes, so the list and total are refreshed
		// before they are checked.
		ShadowLooper.idleMainLooper();
		// FreeingPackageManager zeroed the 4096 bytes, so the refreshed list has no entries and
		// the total reads 0.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("Total cache: " + Formatter.formatFileSize(cache, 0), text(cache.getWindow().getDecorView(), R.id.txtCacheTotal));
	}

	@Test
	@Config(shadows = RefusingPackageManager.class)
	public void refusedCacheCleanLetsTheNextCleanRun() {
		MainActivity main = Screens.main();
		Screens.tapDrawer(main, 7);
		// The refusing shadow throws SecurityException during this click, and the test goes on
		// only if the click returns normally.
		Screens.next(main, CacheClearActivity.class).findViewById(R.id.btnCacheClean).performClick();
		// The next Clean takes this permit first; without it, it waits forever.
		assertEquals(1, ((Semaphore) ReflectionHelpers.getStaticField(SysCacheCleanHelpher.class, "clearCacheSemaphore")).availablePermits());
	}

	@Test
	public void systemCleanRemovesCheckedThumbnailsAndEmptyFolders() throws Exception {
		// With external storage mounted, the system clean scan reaches the files created below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File ext = Environment.getExternalStorageDirectory();
		File thumbs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
		thumbs.mkdirs();
		new File(thumbs, "1.jpg").createNewFile();
		new File(thumbs, "2.jpg").createNewFile();
		// blank and old/empty are the empty folders; old itself holds a folder, and the expected
		// folder count of 2 matches those two.
		File blank = new File(ext, "blank"), nested = new File(ext, "old/empty");
		blank.mkdirs();
		nested.mkdirs();
		File log = new File(ext, "app.log");
		new FileOutputStream(log).write(new byte[100]);
		MainActivity main = Screens.main();
		Screens.tapDrawer(main, 8);
		SystemCleanActivity clean = Screens.next(main, SystemCleanActivity.class);
		ListView list = (ListView) clean.findViewById(R.id.lvSysClean);
		// Rows 1 to 3 show, in order, the thumbnail file count, a size matching the 100-byte log,
		// and the empty folder count.
		assertEquals("Total File: 2", row(list, 1, R.id.txtSysCount));
		assertEquals("Size: " + Formatter.formatFileSize(clean, 100), row(list, 2, R.id.txtSysCount));
		assertEquals("Total Folder: 2", row(list, 3, R.id.txtSysCount));
		// The row view is thrown away after the click, so the check must reach the adapter's data
		// for the clean to see it; rows 1 and 3 are checked and row 2 is not.
		list.getAdapter().getView(1, null, list).findViewById(R.id.chkSysClean).performClick();
		list.getAdapter().getView(3, null, list).findViewById(R.id.chkSysClean).performClick();
		clean.findViewById(R.id.btnSysClean).performClick();
		assertEquals(0, thumbs.list().length);
		assertFalse(blank.exists() || nested.exists());
		// The log's row was left unchecked, so the log must survive the clean.
		assertTrue(log.exists());
		assertEquals("No thumbnail cache found", row(list, 1, R.id.txtSysCount));
	}

	private static String row(ListView list, int pos, int id) {
		// Builds a fresh row view each time, so it reflects the adapter's current data.
		return text(list.getAdapter().getView(pos, null, list), id);
	}

	@Test
	public void taskManagerListsProcessesKillsOneAndGoesBack() {
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		// Two processes with pids 11 and 12, each running one package named like the process.
		shadowOf(am).setProcesses(Arrays.asList(
				new ActivityManager.RunningAppProcessInfo("com.example.music", 11, new String[] { "com.example.music" }),
				new ActivityManager.RunningAppProcessInfo("com.example.radio", 12, new String[] { "com.example.radio" })));
		MainActivity main = Screens.main();
		Screens.tapTool(main, 13);
		TaskManager tasks = Screens.next(main, TaskManager.class);
		ListView list = (ListView) tasks.findViewById(R.id.lvTasks);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(((String) list.getAdapter().getItem(1)).startsWith("com.example.radio"));
		// Clicking position 1 must end the background processes of com.example.radio, and the
		// shadow records that package.
		list.performItemClick(null, 1, 1);
		assertEquals("com.example.radio", shadowOf(am).getBackgroundPackage());
		tasks.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(tasks).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// -1 is the default, so the assertion fails if the extra is missing; the task manager must
		// send page 1 back.
		assertEquals(1, back.getIntExtra("pager", -1));
	}
}
