/*
 * Robolectric tests for MainActivity's own screen: the drawer's rows and headers, the three tabs
 * with the memory-boost fragment first, the tool grid fitting under tall tabs, the options menu,
 * the weather error toast and the boost button. Most tests start from Screens.main(); the layout
 * test instead builds the activity step by step so it can change a tab's height between create and
 * layout. System services are faked through Robolectric shadows, and results are read from views,
 * toasts and recorded intents.
 */
package it.jalveRa.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

import it.jalveRa.smart.fragment.MemoryBoostFragment;
import it.jalveRa.smart.weather.MainActivityWeather;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Test
	public void startShowsDrawerTabsAndMemoryBoost() {
		MainActivity main = Screens.main();
		ListView drawer = Screens.drawer(main);
		assertEquals(20, drawer.getAdapter().getCount());
		int headers = 0;
		for (int i = 0; i < 20; i++) {
			// Disabled rows are the section headers; 3 of the 20 rows are disabled.
			headers += drawer.getAdapter().isEnabled(i) ? 0 : 1;
		}
		assertEquals(3, headers);
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertTrue(Screens.shown(main) instanceof MemoryBoostFragment);
		Screens.tab(main, 2);
		assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void toolGridFitsBelowMatchParentTabs() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		MainActivity main = controller.get();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		// Tab 0 is made as tall as it can be after create and before layout, the worst case for
		// the pager's height.
		tabs.getTabWidget().getChildAt(0).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		// Finishes the lifecycle through visible so views are measured and laid out.
		controller.start().postCreate(null).resume().visible();
		int side = main.findViewById(R.id.button001).getLayoutParams().height;
		// Five rows of buttons, each side plus 12 px, must fit in the pager; side 100 needs a
		// height of at least 560.
		assertTrue(5 * (side + 12) <= main.findViewById(R.id.pager).getHeight());
	}

	@Test
	public void optionsMenuOpensPagesOrSaysWhyNot() {
		MainActivity main = Screens.main();
		main.onOptionsItemSelected(new RoboMenuItem(R.id.rate));
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The rate item views the address stored in R.string.rate.
		assertEquals(main.getString(R.string.rate), rate.getDataString());
		// From here, starting an activity that nothing resolves throws, so About falls back to the
		// errore1 toast.
		shadowOf(main.getApplication()).checkActivities(true);
		main.onOptionsItemSelected(new RoboMenuItem(R.id.about));
		assertEquals(main.getString(R.string.errore1), ShadowToast.getTextOfLatestToast());
		main.onOptionsItemSelected(new RoboMenuItem(R.id.exit));
		assertTrue(main.isFinishing());
	}

	@Test
	public void weatherErrorIsToastedOnce() {
		MainActivity main = Screens.main();
		// Setting the static flag to 1 marks a failed weather load for the next resume.
		MainActivityWeather.failed = 1;
		main.onResume();
		assertEquals(main.getString(R.string.erroreWeatheer), ShadowToast.getTextOfLatestToast());
		// Clears recorded toasts so the second resume must show none.
		ShadowToast.reset();
		main.onResume();
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void boostKillsOtherAppsProcesses() {
		MainActivity main = Screens.main();
		ActivityManager am = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
		ShadowActivityManager shadow = shadowOf(am);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 4 GiB total and 1 GiB available, i.e. 1073741824 bytes.
		info.totalMem = 4L << 30;
		info.availMem = 1L << 30;
		shadow.setMemoryInfo(info);
		// Another app's process carries two packages; the app's own process carries only its
		// package.
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("other", 2, new String[] { "com.other", "com.other.lib" });
		ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo("self", 1, new String[] { main.getPackageName() });
		shadow.setProcesses(Arrays.asList(self, other));
		View root = Screens.shown(main).getView();
		root.findViewById(R.id.btnBoost).performClick();
		// The shadow remembers the last package killed; com.other.lib, not the app's own package,
		// shows the other process was closed and the app's own was not.
		assertEquals("com.other.lib", shadow.getBackgroundPackage());
		// 1073741824 bytes divided by 10^9 gives 1.07, so free RAM is shown in decimal gigabytes
		// with two decimals.
		assertEquals("Free RAM: 1.07 GB", ((TextView) root.findViewById(R.id.txtFreeRam)).getText().toString());
		// Only the other app's process is counted as closed.
		assertTrue(((TextView) root.findViewById(R.id.txtBoost)).getText().toString().startsWith("Closed 1 processes"));
	}
}
