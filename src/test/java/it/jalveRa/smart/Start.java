/*
 * Starts the app's launcher activity the way the system would and prints what its screen shows to
 * standard output. It first reads the host's total and available memory from /proc/meminfo and
 * hands them to the shadow ActivityManager, so the app reports this machine's figures. The launch
 * intent comes from the package manager, and its activity is built and set up. The drawer rows,
 * the tab labels and the texts on page 0 are then printed in that order, the last by a depth-first
 * walk that writes each visible, non-empty TextView.
 */
package it.jalveRa.smart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start command (README): resolves the launcher activity from the manifest as Android does,
 * starts it and prints what the screen shows. The host's memory figures are this machine's.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// These lines give a label, a figure in kB and the unit, and the figure is multiplied by
		// 1024 for MemoryInfo's byte fields: 2048 kB becomes 2097152 bytes.
		for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
			String[] field = line.split("\\s+");
			if (field[0].equals("MemTotal:")) memory.totalMem = Long.parseLong(field[1]) * 1024;
			if (field[0].equals("MemAvailable:")) memory.availMem = Long.parseLong(field[1]) * 1024;
		}
		// Set before the activity is built, so its setup already sees these figures.
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// asSubclass throws at once if the manifest names a class that is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		ShadowLooper.idleMainLooper();
		System.out.println("Started " + launcher.getName() + ", title: " + activity.getTitle());
		// page 0 holds a second copy of activity_main, so the drawer is the outer layout's last child
		ViewGroup drawerLayout = (ViewGroup) activity.findViewById(R.id.drawer_layout);
		ListView drawer = (ListView) drawerLayout.getChildAt(drawerLayout.getChildCount() - 1);
		System.out.println("Drawer:");
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			// Rows that the adapter reports as disabled are printed with a header mark.
			View row = drawer.getAdapter().getView(i, null, drawer);
			System.out.println("  " + i + " " + ((TextView) row.findViewById(R.id.title)).getText()
					+ (drawer.getAdapter().isEnabled(i) ? "" : "  (header)"));
		}
		TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);
		System.out.println("Tabs:");
		for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
			System.out.println("  " + ((TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title)).getText()
					+ (i == tabs.getCurrentTab() ? "  (shown)" : ""));
		}
		System.out.println("Page 0:");
		print(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
				.findFragmentById(R.id.main_container).getView(), "  ");
	}

	private static void print(View view, String indent) {
		// Only the TextView's own visibility is checked, and the walk enters every ViewGroup, so a
		// visible TextView inside a hidden parent is still printed.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// The indent is passed on unchanged, so nesting does not show in the output.
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
