/*
 * Lists the message log in a ListView and shows a bottom ad area unless a purchase is recorded. A
 * background task fills the package-private messages list, and updateListVisibility switches
 * between the list and an empty-state message. Loading starts on creation and again after a
 * successful result for request code 101. onResume applies the theme background.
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
import sale.apps.cmb.adapter.MessageListAdapter;
import sale.apps.cmb.theme.ThemeManager;
import sale.apps.cmb.util.AdLoader;
import sale.apps.cmb.util.PurchaseUtil;

public class MessageFragment extends Fragment {

	Activity activity;
	ProgressDialog progressDialog;
	private MessageLogLoadTask loadTask;
	ArrayList messages;
	MessageListAdapter adapter;
	private View fragmentView;
	private RelativeLayout adsLayout;
	private ListView listView;
	private TextView emptyTextView;

	private View rootView;

	private AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(
			this);

	private void applyTheme() {

		if (rootView == null)
			rootView = getActivity().findViewById(R.id.rootview);

		rootView.setBackgroundColor(ThemeManager.getInstance().getBackgroundColor(activity,
				-1));
	}

	/**
	 * The purchase state is checked only here, when the views are initialised, so the ad area does
	 * not change during the view's lifetime. If a purchase is recorded, the ad area is hidden.
	 * Otherwise ads load into it and it is shown.
	 */
	private void updateAds() {

		if (PurchaseUtil.isPurchased(activity)) {
			adsLayout.setVisibility(View.GONE);
		} else {
			AdLoader.load(activity, adsLayout);
			adsLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Cancels any pending load before starting a new one, so only the newest task stays
	 * referenced.
	 */
	private void loadMessages() {
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}

		loadTask = new MessageLogLoadTask(this);
		loadTask.execute();
	}

	/**
	 * A null or empty list shows the empty text. Otherwise the lazily created adapter gets the
	 * current list and is reattached so the list redraws.
	 */
	final void updateListVisibility() {
		if (messages == null || messages.size() <= 0) {

			emptyTextView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			if (adapter == null) {
				adapter = new MessageListAdapter(activity);
			}

			emptyTextView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setItems(messages);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Views come from the activity hierarchy, so this must follow view attachment. It also sets
	 * the ad state once.
	 */
	private void initViews() {

		adsLayout = (RelativeLayout) getActivity().findViewById(
				R.id.bottom_ads_view);

		listView = (ListView) getActivity().findViewById(R.id.msg_list_view);
		listView.setOnItemClickListener(itemClickListener);
		emptyTextView = (TextView) getActivity().findViewById(
				R.id.no_contents_textview);

		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.setCancelable(true);

		updateAds();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container the fragment has no UI. The layout is inflated without attaching,
		// because the fragment manager attaches it.
		if (container == null)
			return null;

		fragmentView = inflater.inflate(R.layout.message_layout, container,
				false);

		return fragmentView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == 101) {
				loadMessages();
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
		loadMessages();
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
