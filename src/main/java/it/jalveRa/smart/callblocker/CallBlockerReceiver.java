package it.jalveRa.smart.callblocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

/**
 * Declared in the manifest for PHONE_STATE: a ringing call from a number on the block list of
 * CallResponderMainActivity is ended; other calls are left alone.
 */
public class CallBlockerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String incoming = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))
				&& incoming != null && CallResponderMainActivity.isBlocked(context, incoming)) {
			((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
		}
	}
}
