package it.jalveRa.smart.apps;

import android.graphics.drawable.Drawable;

/** One installed app: icon, name, version, package name and APK size. */
public class PInfo {
	private String appName;
	private String pName;
	private String versionName;
	private Drawable icon;
	/** The APK size in bytes. */
	public long mem;

	public PInfo(String appName, String pName, String versionName, Drawable icon, long mem) {
		this.appName = appName;
		this.pName = pName;
		this.versionName = versionName;
		this.icon = icon;
		this.mem = mem;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getAppName() {
		return appName;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getpName() {
		return pName;
	}
}
