/*
 * Shows used and free RAM from ActivityManager.MemoryInfo. Boost asks the system to kill the
 * background processes of every other package it finds running. It then reads memory again and
 * shows how many processes were touched and how much free memory grew.
 */
package it.jalveRa.smart.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.jalveRa.smart.R;

import java.util.List;

/**
 * Used and free RAM; Boost kills the background processes of other apps and shows what was freed.
 */
public class MemoryBoostFragment extends Fragment implements View.OnClickListener {
	private ActivityManager activityManager;
	private TextView txtUsedRam, txtFreeRam, txtBoost;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.memory_boost_fragment_layout, container, false);
		activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		txtUsedRam = (TextView) root.findViewById(R.id.txtUsedRam);
		txtFreeRam = (TextView) root.findViewById(R.id.txtFreeRam);
		txtBoost = (TextView) root.findViewById(R.id.txtBoost);
		root.findViewById(R.id.btnBoost).setOnClickListener(this);
		showMemory();
		return root;
	}

	/** Shows used and free RAM and returns the free bytes. */
	private long showMemory() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		txtUsedRam.setText("Used RAM: " + Formatter.formatFileSize(getActivity(), info.totalMem - info.availMem));
		txtFreeRam.setText("Free RAM: " + Formatter.formatFileSize(getActivity(), info.availMem));
		return info.availMem;
	}

	@Override
	public void onClick(View v) {
		long before = showMemory();
		int killed = 0;
		// Can be null, in which case nothing is killed and the count stays 0.
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				boolean closed = false;
				for (String pkg : process.pkgList) {
					// This app's own package is skipped.
					if (!pkg.equals(getActivity().getPackageName())) {
						activityManager.killBackgroundProcesses(pkg);
						closed = true;
					}
				}
				// A process counts once however many packages it holds, and whether or not the
				// kill took effect.
				if (closed) {
					killed++;
				}
			}
		}
		// Free memory can also fall between the two reads, so a negative difference is shown as 0.
		long freed = Math.max(0, showMemory() - before);
		txtBoost.setText("Closed " + killed + " processes, freed " + Formatter.formatFileSize(getActivity(), freed));
	}
}
