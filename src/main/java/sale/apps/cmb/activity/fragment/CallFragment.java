/*
 * Lists the call log in a ListView. A background task fills the package-private calls list, and
 * updateListVisibility switches between the list and an empty-state message. A reload starts on
 * creation and again after a successful result for request code 101. onResume applies the theme's
 * background colour.
 */
package sale.apps.cmb.activity.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import hide.phone.number.spoof.call.R;
import sale.apps.cmb.adapter.CallListAdapter;
import sale.apps.cmb.theme.ThemeManager;

public class CallFragment extends Fragment {

	/**
	 * Package-private fields let the load task and the item listener, which both receive this
	 * fragment, read and fill the shared state.
	 */
	Activity activity;
	ProgressDialog progressDialog;
	private CallLogLoadTask loadTask;
	ArrayList calls;
	CallListAdapter adapter;
	private View fragmentView;
	private RelativeLayout adsLayout;
	private ListView listView;
	private TextView emptyTextView;
	private View rootView;

	private AdapterView.OnItemClickListener itemClickListener = new CallItemClickListener(
			this);

	private void applyTheme() {

		if (rootView == null)
			rootView = getActivity().findViewById(R.id.rootview);

		rootView.setBackgroundColor(ThemeManager.getInstance().getBackgroundColor(activity,
				-1));
	}

	/**
	 * Cancels any pending load before starting a new one, so only the newest task stays
	 * referenced.
	 */
	private void loadCalls() {
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}

		loadTask = new CallLogLoadTask(this);
		loadTask.execute();
	}

	/**
	 * A null or empty list shows the empty text. Otherwise the lazily created adapter gets the
	 * current list and is reattached so the list redraws.
	 */
	final void updateListVisibility() {
		if (calls == null || calls.size() <= 0) {

			emptyTextView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			if (adapter == null) {
				adapter = new CallListAdapter(activity);
			}

			emptyTextView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setItems(calls);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Views are found through the activity, so this must run after the fragment layout is
	 * attached, which onActivityCreated guarantees.
	 */
	private void initViews() {

		adsLayout = (RelativeLayout) getActivity().findViewById(
				R.id.bottom_ads_view);

		listView = (ListView) getActivity().findViewById(R.id.call_list_view);
		listView.setOnItemClickListener(itemClickListener);
		emptyTextView = (TextView) getActivity().findViewById(
				R.id.no_contents_textview);

		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container the fragment has no UI. The layout is inflated without attaching,
		// because the fragment manager attaches it.
		if (container == null)
			return null;

		fragmentView = inflater
				.inflate(R.layout.calls_layout, container, false);

		return fragmentView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == 101) {
				loadCalls();
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		initViews();
		loadCalls();
	}

	@Override
	public void onResume() {
		super.onResume();
		applyTheme();
	}

	@Override
	public void onDestroyView() {
		// Runs the cleanup only while activity is set. It cancels the load and dismisses the
		// progress dialog before dropping references.
		if (activity != null) {
			if (loadTask != null) {
				loadTask.cancel(true);
				loadTask = null;
			}
			
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			
			
			adsLayout = null;
			emptyTextView = null;

			activity = null;
		}
		super.onDestroyView();
	}

}
