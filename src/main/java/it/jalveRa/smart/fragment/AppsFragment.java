/*
 * Lists installed apps in a swipeable list and reloads them off the UI thread each time the
 * fragment resumes. onResume builds a fresh AppInfo and starts RunningAppsTask, which shows a
 * progress dialog, fetches the list in the background and then installs a new adapter. onStart and
 * onStop report the fragment's visibility to analytics through EasyTracker.
 */
package it.jalveRa.smart.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.google.analytics.tracking.android.EasyTracker;

import it.jalveRa.smart.R;
import it.jalveRa.smart.adapter.AppsInfoListAdapter;
import it.jalveRa.smart.apps.AppInfo;
import it.jalveRa.smart.apps.PInfo;

import java.util.ArrayList;

public class AppsFragment extends Fragment {

	private AppsInfoListAdapter adapter;
	private ListView lvAppsInfo;
	private AppInfo appInfo = null;
	EasyTracker easyTracker = null;

	@SuppressWarnings("static-access")
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater.inflate(
				R.layout.apps_fragment_layout,
				container,
				false);

		lvAppsInfo = (ListView) root.findViewById(R.id.lvAppsInfo);
		// getInstance is static and is called here through the still-null field, which is why
		// these methods suppress static-access warnings; the field only caches the tracker that
		// comes back.
		easyTracker = easyTracker.getInstance(getActivity());
		return root;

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

	@Override
	public void onResume() {
		super.onResume();

		// Recreated on every resume, so the background task reads an AppInfo bound to the activity
		// that is attached now.
		appInfo = new AppInfo(getActivity());
		new RunningAppsTask().execute();
	}

	private class RunningAppsTask extends
			AsyncTask<Void, Void, ArrayList<PInfo>> {
		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(getActivity(), "", "Please wait...");
		}

		@Override
		protected ArrayList<PInfo> doInBackground(Void... arg0) {
			// Runs on a worker thread, so no view may be touched here; the list reaches the UI
			// through onPostExecute.
			ArrayList<PInfo> list = appInfo.getInstalledApps(false);
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<PInfo> result) {
			// onPostExecute runs on the UI thread, so the dialog and the list can both be changed
			// here, unless the fragment has left its activity since the task began.
			if (!isAdded()) {
				return;
			}
			pd.dismiss();

			// Each load gets a new adapter instead of changing the old one.
			adapter = new AppsInfoListAdapter(getActivity(), result);
			lvAppsInfo.setAdapter(adapter);
			adapter.setMode(SwipeItemMangerImpl.Mode.Single);
		}
	}
}
