package it.jalveRa.smart.wifidatasharing;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the static lookups of Settings and FtpServerService,
 * which MainActivity calls before the server has ever been started.
 */
public class App extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getAppContext() {
		return context;
	}
}
