/*
 * Shows live CPU usage as a four-slice animated pie with matching percentage labels, along with
 * the core count, the min and max frequency, and a button that opens CpuinfoActivity. onCreateView
 * finds the views, counts the cores once and creates the handler and formatter. onResume starts
 * updater, which refreshes everything through UpdateText and reposts itself every 2000 ms on the
 * UI thread until onPause removes it. cpuInfo.update() is called at the start of each refresh,
 * before any percentage getter is read.
 */
package it.jalveRa.smart.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.echo.holographlibrary.PieGraph;
import com.echo.holographlibrary.PieSlice;
import com.google.analytics.tracking.android.EasyTracker;

import it.jalveRa.smart.CpuinfoActivity;
import it.jalveRa.smart.R;
import it.jalveRa.smart.cpuhelpher.CPUHelpher;
import it.jalveRa.smart.cpuhelpher.CPUInfo;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class CPUFragment extends Fragment implements View.OnClickListener{

	private Handler handler;
	private CPUInfo cpuInfo;
	private DecimalFormat nf;
	/**
	 * Counted once when the view is created; the updater never refreshes it.
	 */
	private int NUMBER_OF_CORES;

	private PieGraph pieGraph;
	private TextView txtSystem;
	private TextView txtUser;
	private TextView txtIdle;
	private TextView txtNice;
	private TextView txtMin;
	private TextView txtMax;
	private TextView txtCore;

	EasyTracker easyTracker = null;
	private Button name;

	@SuppressWarnings("static-access")
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater.inflate(
				R.layout.cpu_fragment_layout,
				container,
				false);

		pieGraph = (PieGraph) root.findViewById(R.id.graph);
		
		txtSystem = (TextView) root.findViewById(R.id.txtSystem);
		txtUser = (TextView) root.findViewById(R.id.txtUser);
		txtIdle = (TextView) root.findViewById(R.id.txtIdle);
		txtNice = (TextView) root.findViewById(R.id.txtNice);
		txtCore = (TextView) root.findViewById(R.id.txtCore);
		txtMax = (TextView) root.findViewById(R.id.txtMax);
		txtMin = (TextView) root.findViewById(R.id.txtMin);
		name = (Button) root.findViewById(R.id.nameCPU);
		
		name.setOnClickListener(this);
		  

		cpuInfo = new CPUInfo();
		GetNumberOfCores();
		handler = new Handler();
		nf = new DecimalFormat("0.0");
		
		easyTracker = easyTracker.getInstance(getActivity());
		
		return root;
	}
	
	/**
	 * Called from onClick for the button; the View argument is not used.
	 */
	public void goToCpuInfo(View v) {
		Intent intent = new Intent(getActivity(), CpuinfoActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs one refresh at once on the UI thread, and that refresh schedules the next.
		updater.run();
	}

	private Runnable updater = new Runnable() {
		@Override
		public void run() {
			UpdateText();
			// Clearing pending posts first keeps at most one run queued, so a run from onResume
			// while a post is still waiting does not start a second loop.
			handler.removeCallbacks(updater);
			handler.postDelayed(
					updater,
					2000);
		}
	};

	private void UpdateText() {

		cpuInfo.update();

		// Old slices are removed so the pie holds four per refresh; the pie gets the raw
		// percentages, while only the labels below use the clamped values.
		pieGraph.removeSlices();
		PieSlice slice1 = new PieSlice();
		PieSlice slice2 = new PieSlice();
		PieSlice slice3 = new PieSlice();
		PieSlice slice4 = new PieSlice();
		slice1.setTitle("System");
		slice1.setColor(Color.parseColor("#f40ba4"));// System (etichetta
														// colour)
		slice1.setValue((float) cpuInfo.getSyspct());// System (BARRA
														// ROSA)
		pieGraph.addSlice(slice1);

		slice2.setTitle("User");
		slice2.setColor(Color.parseColor("#f1f40b"));// User (etichetta
														// colour)
		slice2.setValue((float) (cpuInfo.getUserpct()));
		pieGraph.addSlice(slice2);
		
		
		slice3.setTitle("Idle");
		slice3.setColor(Color.parseColor("#99CC00"));
		slice3.setValue((float) cpuInfo.getIdlepct());
		pieGraph.addSlice(slice3);

		slice4.setTitle("Nice");
		slice4.setColor(Color.parseColor("#11a6dd"));
		slice4.setValue((float) cpuInfo.getNicepct());
		pieGraph.addSlice(slice4);

		for (PieSlice s : pieGraph.getSlices()) {
			s.setGoalValue(s.getValue());
			pieGraph.setDuration(1000);
			pieGraph.setInterpolator(new AccelerateDecelerateInterpolator());
			pieGraph.animateToGoalValues();
		}

		double sys;
		double user;
		double idle;
		double nice;
		// Values of zero or below show as 0 in the labels, and the "0.0" pattern keeps one
		// decimal, so 12.34 prints as "12.3%" and -0.3 as "0.0%".
		if (cpuInfo.getSyspct() > 0) {
			sys = cpuInfo.getSyspct();
		} else {
			sys = 0;
		}
		if (cpuInfo.getUserpct() > 0) {
			user = cpuInfo.getUserpct();
		} else {
			user = 0;
		}
		if (cpuInfo.getIdlepct() > 0) {
			idle = cpuInfo.getIdlepct();
		} else {
			idle = 0;
		}
		if (cpuInfo.getNicepct() > 0) {
			nice = cpuInfo.getNicepct();
		} else {
			nice = 0;
		}
		
		txtSystem.setText("System: " + nf.format(sys) + "%");
		txtUser.setText("User: " + nf.format(user) + "%");
		txtIdle.setText("Idle: " + nf.format(idle) + "%");
		txtNice.setText("Nice: " + nf.format(nice) + "%");
		txtCore.setText("Total Core: " + NUMBER_OF_CORES);
		name.setText("Click for more details");
		// The helper's strings are parsed as whole numbers and divided by 1000 with integer
		// division, so both 1512000 and 1512999 show as "1512 MHz".
		int max = Integer.parseInt(CPUHelpher.getMaxCPUFreq());
		int min = Integer.parseInt(CPUHelpher.getMinCPUFreq());

		txtMax.setText("Max Frequency: " + max / 1000 + " MHz");
		txtMin.setText("Min Frequency: " + min / 1000 + " MHz");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops the two-second loop while the fragment is paused; onResume starts it again.
		handler.removeCallbacks(updater);
	}

	// Counts the cpuN entries under /sys/devices/system/cpu/
	private void GetNumberOfCores() {
		NUMBER_OF_CORES = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
			@Override
			public boolean accept(File f) {
				// Pattern.matches needs the whole name to match, so cpu0 and cpu12 count but
				// cpufreq and cpuidle do not.
				return Pattern.matches("cpu[0-9]+", f.getName());
			}
		}).length;
	}
	
	@Override
	public void onClick(View arg0) {
		goToCpuInfo(arg0);
	}

	@SuppressWarnings("static-access")
	@Override
	public void onStart() {
		super.onStart();
		easyTracker.getInstance(getActivity()).activityStart(getActivity());
	}

	@SuppressWarnings("static-access")
	@Override
	public void onStop() {
		super.onStop();
		easyTracker.getInstance(getActivity()).activityStop(getActivity());
	}

}
