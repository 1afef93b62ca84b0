package it.jalveRa.smart.wifidatasharing;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.net.InetAddress;

// bare type its callers need, until issue 10 fills it
public class FtpServerService extends Service {
	public static boolean isRunning() { return false; }
	public static InetAddress getLocalInetAddress() { return null; }
	@Override
	public IBinder onBind(Intent intent) { return null; }
}
