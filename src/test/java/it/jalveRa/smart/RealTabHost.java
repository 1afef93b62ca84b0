package it.jalveRa.smart;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test helper: Robolectric's default TabHost shadows keep tabs in a list of their own and leave
 * the TabWidget empty; these empty shadows, named in robolectric.properties, let the real
 * TabHost and TabSpec run, as on a device.
 */
public class RealTabHost {
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
