/*
 * Service that runs one Apache FTP server, kept in a static field so that isRunning and onDestroy
 * see the same instance. onStartCommand builds the server only when none is running. It adds a
 * listener on the port from Settings and a single user whose name and password come from Settings,
 * with external storage as the home directory and write permission. If building or starting fails,
 * the error is logged, the field is cleared and the service stops itself. getLocalInetAddress
 * turns WifiManager's int address into an InetAddress without needing the server.
 */
package it.jalveRa.smart.wifidatasharing;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerConfigurationException;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/** Serves the external storage directory by FTP on Settings.getPortNumber() while it runs. */
public class FtpServerService extends Service {
	private static final String TAG = "FtpServerService";
	/**
	 * Null until a start succeeds, and again after a failed start or onDestroy.
	 */
	private static FtpServer server;

	public static boolean isRunning() {
		// A server stopped by other means counts as not running, even though the field is still
		// set.
		return server != null && !server.isStopped();
	}

	/** The device's WiFi IPv4 address, or null when there is none. */
	public static InetAddress getLocalInetAddress() {
		WifiManager wm = (WifiManager) App.getAppContext().getSystemService(Context.WIFI_SERVICE);
		// An address of 0 is taken to mean no WiFi address.
		int ip = wm.getConnectionInfo().getIpAddress();
		if (ip == 0) {
			return null;
		}
		byte[] b = { (byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24) };
		try {
			// getByAddress builds the address from the raw bytes and makes no name lookup.
			return InetAddress.getByAddress(b);
		} catch (UnknownHostException e) {
			return null;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A repeated start command leaves the running server and its settings as they are; changed
		// Settings take effect only after a stop and a new start.
		if (isRunning()) {
			return START_STICKY;
		}
		try {
			FtpServerFactory factory = new FtpServerFactory();
			ListenerFactory listener = new ListenerFactory();
			listener.setPort(Settings.getPortNumber());
			factory.addListener("default", listener.createListener());
			UserManager users = new PropertiesUserManagerFactory().createUserManager();
			BaseUser user = new BaseUser();
			user.setName(Settings.getUserName());
			user.setPassword(Settings.getPassWord());
			// FTP clients see the root of external storage as their home.
			user.setHomeDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
			List<Authority> authorities = new ArrayList<Authority>();
			// Write permission is the only authority added, so the user can upload and delete
			// inside the home directory.
			authorities.add(new WritePermission());
			user.setAuthorities(authorities);
			users.save(user);
			factory.setUserManager(users);
			server = factory.createServer();
			// Any FtpException thrown while the server starts, for example when the port can't be
			// opened, reaches the catch below.
			server.start();
		} catch (FtpException | FtpServerConfigurationException e) {
			Log.e(TAG, "FTP server not started", e);
			// Clearing the field keeps isRunning false and stops onDestroy from calling stop on a
			// server that never started.
			server = null;
			stopSelf();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (server != null) {
			server.stop();
			server = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
