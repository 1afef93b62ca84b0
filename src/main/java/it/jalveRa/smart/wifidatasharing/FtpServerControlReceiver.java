package it.jalveRa.smart.wifidatasharing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops FtpServerService on the start and stop actions that MainActivity broadcasts;
 * the manifest's filter lets only those two through.
 */
public class FtpServerControlReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, FtpServerService.class);
		if (intent.getAction().endsWith("ACTION_START_FTPSERVER")) {
			context.startService(service);
		} else if (intent.getAction().endsWith("ACTION_STOP_FTPSERVER")) {
			context.stopService(service);
		}
	}
}
