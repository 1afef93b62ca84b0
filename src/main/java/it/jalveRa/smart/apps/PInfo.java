package it.jalveRa.smart.apps;

import android.graphics.drawable.Drawable;

// bare type its callers need, until issue 4 fills it
public class PInfo {
	public long mem;
	public Drawable getIcon() { return null; }
	public String getAppName() { return null; }
	public String getVersionName() { return null; }
	public String getpName() { return null; }
}
