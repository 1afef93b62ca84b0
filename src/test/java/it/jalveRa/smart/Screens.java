package it.jalveRa.smart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: reaches the app's screens from MainActivity the way a user does. */
public final class Screens {
	private static final int[] TOOLS = { R.id.button001, R.id.button002, R.id.button003, R.id.button004,
			R.id.button005, R.id.button006, R.id.button007, R.id.button008, R.id.button009, R.id.button010,
			R.id.button011, R.id.button012, R.id.button013, R.id.button014, R.id.button015 };

	/** MainActivity started as the launcher starts it. */
	public static MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return main;
	}

	/** The drawer list; page 0 holds a second copy of activity_main, so it is the outer layout's last child. */
	public static ListView drawer(MainActivity main) {
		ViewGroup layout = (ViewGroup) main.findViewById(R.id.drawer_layout);
		return (ListView) layout.getChildAt(layout.getChildCount() - 1);
	}

	/** Taps drawer row position. */
	public static void tapDrawer(MainActivity main, int position) {
		ListView list = drawer(main);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		ShadowLooper.idleMainLooper();
	}

	/** The fragment that a drawer row put on page 0. */
	public static Fragment shown(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
	}

	/** Moves to tab and pager page (0 to 2) by its tab. */
	public static void tab(MainActivity main, int page) {
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(page);
		ShadowLooper.idleMainLooper();
	}

	/** Goes to page 1 by its tab and taps tool button index (0 to 14) there. */
	public static void tapTool(MainActivity main, int index) {
		tab(main, 1);
		main.findViewById(TOOLS[index]).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Starts the activity that from started last, with its intent, and checks its class. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		return nextController(from, type).get();
	}

	/** As next, but hands back the controller, for tests that pause, recreate or destroy it. */
	public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		ShadowLooper.idleMainLooper();
		return controller;
	}
}
