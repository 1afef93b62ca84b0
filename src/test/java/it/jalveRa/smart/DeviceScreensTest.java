/*
 * Robolectric tests of the device information screens opened from MainActivity's drawer. Each test
 * first sets a shadow system service, such as memory, battery, connectivity, storage, Bluetooth,
 * WiFi, location or the build, to known values. It then opens the screen and reads rows by name
 * from its ItemListAdapter, or reads its text views and pie graph. The CPU test reads the shares
 * twice and also opens the cpuinfo screen from the CPU name.
 */
package it.jalveRa.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.echo.holographlibrary.PieGraph;
import com.echo.holographlibrary.PieSlice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;

import it.jalveRa.smart.adapter.ItemListAdapter;
import it.jalveRa.smart.fragment.CPUFragment;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** Opens drawer row position and returns the shown fragment's view. */
	private static View open(MainActivity main, int position) {
		Screens.tapDrawer(main, position);
		return Screens.shown(main).getView();
	}

	/** The value of the row called name in the list with id. */
	private static String row(View root, int id, String name) {
		ItemListAdapter a = (ItemListAdapter) ((ListView) root.findViewById(id)).getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			// Rows are matched on their exact name; when no row matches, null comes back and the
			// assertEquals that follows fails with null.
			if (a.getItem(i).getName().equals(name)) {
				return a.getItem(i).getValue();
			}
		}
		return null;
	}

	private static float cpuShares(View root) {
		float sum = 0;
		for (PieSlice s : ((PieGraph) root.findViewById(R.id.graph)).getSlices()) {
			// Every slice must be non-negative and the total must be above 0 and at most 100, with
			// a small margin for float rounding.
			assertTrue(s.getValue() >= 0);
			sum += s.getValue();
		}
		assertTrue(sum > 0 && sum <= 100.01f);
		return sum;
	}

	@Test
	public void cpuSharesFromProcStatAndCpuinfo() throws Exception {
		MainActivity main = Screens.main();
		View root = open(main, 11);
		assertTrue(Screens.shown(main) instanceof CPUFragment);
		cpuShares(root);
		// The second read, 2 s later, counts only the ticks since the first.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		cpuShares(root);
		assertTrue(((TextView) root.findViewById(R.id.txtIdle)).getText().toString().matches("Idle: [0-9.,]+%"));
		assertTrue(((TextView) root.findViewById(R.id.txtMax)).getText().toString().matches("Max Frequency: [0-9]+ MHz"));
		root.findViewById(R.id.nameCPU).performClick();
		Activity info = Screens.next(main, CpuinfoActivity.class);
		assertTrue(((TextView) info.findViewById(R.id.txtCpuinfo)).getText().toString().contains("processor"));
	}

	@Test
	public void ramFromMemoryInfo() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// 2048 << 20 bytes is 2048 MB and 512 << 20 is 512 MB; used RAM is expected as 2048 − 512
		// = 1536 MB.
		mi.totalMem = 2048L << 20;
		mi.availMem = 512L << 20;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
		View root = open(Screens.main(), 12);
		assertEquals("2048 MB", row(root, R.id.lvInfo, "Total RAM"));
		assertEquals("512 MB", row(root, R.id.lvInfo, "Available RAM"));
		assertEquals("1536 MB", row(root, R.id.lvInfo, "Used RAM"));
	}

	@Test
	public void batteryFromBroadcast() {
		MainActivity main = Screens.main();
		View root = open(main, 13);
		main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
		// Delivers the broadcast to the screen's receiver before the views are read.
		ShadowLooper.idleMainLooper();
		assertEquals("Level: 40%", ((TextView) root.findViewById(R.id.txtbatteryLevel)).getText().toString());
		assertEquals("Good", row(root, R.id.lvBatteryInfo, "Health"));
		assertEquals("31.2 °C", row(root, R.id.lvBatteryInfo, "Temperature"));
		// The first slice carries the battery level, 40.
		assertEquals(40f, ((PieGraph) root.findViewById(R.id.graph)).getSlices().get(0).getValue(), 0.01f);
	}

	@Test
	public void networkFromConnectivity() {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// ShadowNetworkInfo.newInstance takes only a type number, so the type name the screen
		// shows is set on the field directly.
		ReflectionHelpers.setField(info, "mTypeName", "MOBILE");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("TestNet");
		View root = open(Screens.main(), 14);
		assertEquals("MOBILE", row(root, R.id.lvInfo, "Connection Type"));
		assertEquals("CONNECTED", row(root, R.id.lvInfo, "State"));
		assertEquals("TestNet", row(root, R.id.lvInfo, "Operator"));
	}

	@Test
	public void storageFromStatFs() {
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 2560, 600, 512);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The expected sizes imply 4096-byte blocks: 2560 blocks make 10 MB and 5120 make 20 MB.
		// Internal free is expected as 2 MB, which matches the third number, 512 blocks, and not
		// 600.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 5120, 1024, 1024);
		View root = open(Screens.main(), 15);
		assertEquals("10 MB", row(root, R.id.lvInfo, "Internal Total"));
		assertEquals("2 MB", row(root, R.id.lvInfo, "Internal Free"));
		assertEquals("20 MB", row(root, R.id.lvInfo, "External Total"));
		assertEquals("4 MB", row(root, R.id.lvInfo, "External Free"));
	}

	@Test
	public void bluetoothFromAdapter() {
		BluetoothAdapter b = BluetoothAdapter.getDefaultAdapter();
		shadowOf(b).setAddress("00:11:22:33:44:55");
		// The connectable and discoverable scan mode is expected as "Visible".
		shadowOf(b).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
		View root = open(Screens.main(), 16);
		assertEquals("00:11:22:33:44:55", row(root, R.id.lvBluetoothInfo, "MAC Address"));
		assertEquals("Visible", row(root, R.id.lvBluetoothInfo, "Device Visibility"));
	}

	@Test
	public void wifiFromConnectionInfo() throws Exception {
		WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wm.setWifiEnabled(true);
		WifiInfo wi = ShadowWifiInfo.newInstance();
		shadowOf(wi).setSSID("home");
		shadowOf(wi).setInetAddress(InetAddress.getByName("192.168.1.7"));
		shadowOf(wi).setLinkSpeed(72);
		shadowOf(wi).setRssi(-55);
		shadowOf(wm).setConnectionInfo(wi);
		View root = open(Screens.main(), 17);
		assertEquals("Enabled", row(root, R.id.lvInfo, "WiFi"));
		// The expected SSID includes the double quotes around the name.
		assertEquals("\"home\"", row(root, R.id.lvInfo, "SSID"));
		assertEquals("192.168.1.7", row(root, R.id.lvInfo, "IP Address"));
		assertEquals("72 Mbps", row(root, R.id.lvInfo, "Link Speed"));
		assertEquals("-55 dBm", row(root, R.id.lvInfo, "Signal"));
	}

	private static Location fix(double lat, double lon) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		return l;
	}

	@Test
	public void gpsLastFixThenNewFix() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(45.5, 9.25));
		View root = open(Screens.main(), 18);
		assertEquals("Enabled", row(root, R.id.lvInfo, "GPS"));
		// Before any update, the screen shows the last known fix.
		assertEquals("45.5", row(root, R.id.lvInfo, "Latitude"));
		shadowOf(lm).simulateLocation(fix(46.0, 10.5));
		// Delivers the simulated fix to the screen's listener, so the longitude then comes from
		// the new fix, 10.5.
		ShadowLooper.idleMainLooper();
		assertEquals("10.5", row(root, R.id.lvInfo, "Longitude"));
	}

	@Test
	public void systemInfoFromBuild() {
		ShadowBuild.setModel("Test Phone");
		ShadowBuild.setManufacturer("Maker");
		MainActivity main = Screens.main();
		Screens.tapDrawer(main, 19);
		// Drawer position 19 starts an activity rather than showing a fragment, so the rows are
		// looked up from its content view.
		View root = Screens.next(main, SystemInfoActivity.class).findViewById(android.R.id.content);
		assertEquals("Test Phone", row(root, R.id.lvInfo, "Model"));
		assertEquals("Maker", row(root, R.id.lvInfo, "Manufacturer"));
		assertEquals("35", row(root, R.id.lvInfo, "SDK Level"));
	}
}
