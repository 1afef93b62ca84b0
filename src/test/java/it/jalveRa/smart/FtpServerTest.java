/*
 * Robolectric tests for the Wi-Fi FTP sharing tool on the main screen's tab 2. pageTwo fakes the
 * Wi-Fi address before opening that tab; toggle presses the start button and then builds
 * FtpServerService from the intent the app asked to start, keeping its controller in a field. The
 * running server is reached over real loopback sockets on a port that freePort found free, with
 * port, user and password written to default shared preferences under the Settings keys. The
 * @After method destroys any service still held so its socket is released before the next test.
 */
package it.jalveRa.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import it.jalveRa.smart.wifidatasharing.FtpServerService;
import it.jalveRa.smart.wifidatasharing.Settings;
import it.jalveRa.smart.wifidatasharing.gui.Help;
import it.jalveRa.smart.wifidatasharing.gui.ServerPreferenceActivity;

@RunWith(RobolectricTestRunner.class)
public class FtpServerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Null when no server is running; toggleServesExternalStorage clears it after destroying the
	 * service itself so teardown does not destroy it twice.
	 */
	private ServiceController<FtpServerService> service;

	@After
	public void stopServer() {
		if (service != null) service.destroy();
	}

	@Test
	public void toggleServesExternalStorage() throws Exception {
		MainActivity main = pageTwo();
		int port = freePort();
		// Preferences hold the port as a string, so the int is concatenated onto an empty string.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Settings.PORT, "" + port)
				.putString(Settings.USER, "anna").putString(Settings.PASSWORD, "s3cret").commit();
		File dir = Environment.getExternalStorageDirectory();
		dir.mkdirs();
		// The file is put in external storage before the server starts, so the listing below must
		// show it.
		Files.write(new File(dir, "note.txt").toPath(), "hello".getBytes());
		toggle(main);
		assertTrue(FtpServerService.isRunning());
		assertEquals("ftp://192.0.2.5:" + port + "/", ((TextView) main.findViewById(R.id.textView1)).getText().toString());
		FTPClient ftp = new FTPClient();
		ftp.connect("127.0.0.1", port);
		// A wrong password must fail before the right one succeeds on the same connection.
		assertFalse(ftp.login("anna", "wrong"));
		assertTrue(ftp.login("anna", "s3cret"));
		// Passive mode makes the client open the data connections for listing and download.
		ftp.enterLocalPassiveMode();
		assertTrue(Arrays.asList(ftp.listNames()).contains("note.txt"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(ftp.retrieveFile("note.txt", out));
		assertEquals("hello", out.toString());
		ftp.disconnect();
		main.findViewById(R.id.toggleButton1).performClick();
		ShadowLooper.idleMainLooper();
		// Robolectric records the stop request but does not destroy the service, so it is
		// destroyed by hand below before checking isRunning.
		assertEquals(FtpServerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		service = null;
		assertFalse(FtpServerService.isRunning());
	}

	@Test
	public void settingsChangeThePort() throws Exception {
		MainActivity main = pageTwo();
		main.findViewById(R.id.settings).performClick();
		ServerPreferenceActivity settings = Screens.next(main, ServerPreferenceActivity.class);
		EditTextPreference port = (EditTextPreference) settings.findPreference(Settings.PORT);
		type(settings, port, "1023");
		type(settings, port, "65536");
		// After both tries the field still shows the port the settings report, so neither 1023 nor
		// 65536 was accepted.
		assertEquals(Settings.getPortNumber() + "", port.getText());
		int p = freePort();
		type(settings, port, "" + p);
		assertEquals(p, Settings.getPortNumber());
		toggle(main);
		try (Socket s = new Socket("127.0.0.1", p)) {
			// Once started on the new port, the server greets a plain socket with a line starting
			// with reply code 220.
			assertTrue(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine().startsWith("220"));
		}
	}

	@Test
	public void takenPortLeavesServerStopped() throws Exception {
		MainActivity main = pageTwo();
		// Holding this socket open while toggling leaves the chosen port taken, so the server
		// cannot bind it.
		try (ServerSocket taken = new ServerSocket(0)) {
			PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Settings.PORT, "" + taken.getLocalPort()).commit();
			toggle(main);
		}
		assertFalse(FtpServerService.isRunning());
		// The service stops itself rather than staying half started.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void helpOpens() throws Exception {
		MainActivity main = pageTwo();
		main.findViewById(R.id.help).performClick();
		Help help = Screens.next(main, Help.class);
		assertTrue(((TextView) help.findViewById(R.id.help_text)).getText().toString().contains("ftp://"));
	}

	private MainActivity pageTwo() throws Exception {
		// The faked connection info gives the app a Wi-Fi address to show.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.5"));
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		MainActivity main = Screens.main();
		Screens.tab(main, 2);
		return main;
	}

	/** Opens the port row's dialog (the first row), types value and presses OK. */
	private static void type(ServerPreferenceActivity settings, EditTextPreference port, String value) {
		// Row 0 is the port preference, so clicking it opens its edit dialog.
		settings.getListView().performItemClick(null, 0, 0);
		port.getEditText().setText(value);
		((AlertDialog) port.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets posted preference-change work finish before the caller reads the result.
		ShadowLooper.idleMainLooper();
	}

	/** Presses the toggle and starts the service that the start broadcast asked for. */
	private void toggle(MainActivity main) {
		main.findViewById(R.id.toggleButton1).performClick();
		ShadowLooper.idleMainLooper();
		// getNextStartedService returns the intent the app asked to start; flags 0 and start id 1
		// stand for a first start.
		service = Robolectric.buildService(FtpServerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
	}

	private static int freePort() throws Exception {
		// Binding port 0 lets the system pick a free port, which is read and released when the
		// socket closes.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
