package it.jalveRa.smart.apps;

import android.content.Context;
import java.util.ArrayList;

// bare type its callers need, until issue 4 fills it
public class AppInfo {
	public AppInfo(Context context) { }
	public ArrayList<PInfo> getInstalledApps(boolean getSysPackages) { return new ArrayList<PInfo>(); }
}
