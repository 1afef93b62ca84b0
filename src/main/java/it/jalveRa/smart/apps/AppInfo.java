/*
 * Lists the installed packages from PackageManager as PInfo objects with label, package name,
 * version name, icon and APK file size, and can skip system apps.
 */
package it.jalveRa.smart.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Reads the installed apps from the package manager. */
public class AppInfo {
	private PackageManager pm;

	public AppInfo(Context context) {
		pm = context.getPackageManager();
	}

	/** The installed apps; system apps only when getSysPackages is true. */
	public ArrayList<PInfo> getInstalledApps(boolean getSysPackages) {
		ArrayList<PInfo> res = new ArrayList<PInfo>();
		List<PackageInfo> packs = pm.getInstalledPackages(0);
		for (PackageInfo p : packs) {
			ApplicationInfo ai = p.applicationInfo;
			// FLAG_SYSTEM is a bit in flags, so it is tested by masking. System apps are dropped
			// only when getSysPackages is false.
			if (!getSysPackages && (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			// The size is the length of the APK file at sourceDir, or 0 when there is no path.
			long size = ai.sourceDir == null ? 0 : new File(ai.sourceDir).length();
			res.add(new PInfo(ai.loadLabel(pm).toString(), p.packageName, p.versionName, ai.loadIcon(pm), size));
		}
		return res;
	}
}
