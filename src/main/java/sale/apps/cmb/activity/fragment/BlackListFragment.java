/*
 * Shows the user's blacklist of numbers and lets the user add entries through themed pop-up
 * dialogs or remove them. Once the host activity exists, the fragment looks up its views and
 * starts a background load. That load fills the package-private numbers list, and
 * updateListVisibility redraws from it. The add and remove buttons and the source rows in the
 * options dialog all share one click listener. Each dialog and task replaces the one held before
 * it. onDestroyView cancels any pending work and drops every view reference.
 */
package sale.apps.cmb.activity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import hide.phone.number.spoof.call.R;
import sale.apps.cmb.adapter.BlackListAdapter;
import sale.apps.cmb.model.BlackListEntry;
import sale.apps.cmb.theme.ThemeManager;

public class BlackListFragment extends Fragment {

	/**
	 * Package-private so that the task and listener classes in this package, which receive this
	 * fragment, can read it. It is set in onAttach and cleared in onDestroyView.
	 */
	Activity activity;
	ProgressDialog progressDialog;
	private BlackListLoadTask blackListTask;
	private ContactLoadTask contactTask;
	private NumberSaveTask saveTask;
	/**
	 * Raw list that the load task fills. A null or empty list shows the empty-state text instead
	 * of the list.
	 */
	ArrayList numbers;
	/**
	 * Created lazily on the first non-empty update and reused after that.
	 */
	BlackListAdapter adapter;
	private View fragmentView;

	private RelativeLayout callLogsLayout;
	private RelativeLayout messageLogsLayout;
	private RelativeLayout contactLayout;
	private RelativeLayout manualLayout;
	private RelativeLayout adsLayout;

	private Button addButton;
	private Button removeButton;
	private ListView listView;
	private TextView emptyTextView;
	private View rootView;

	/**
	 * The single dialog this fragment keeps. Each show method dismisses it before building a new
	 * one, so dialogs never pile up.
	 */
	Dialog dialog;

	/**
	 * Both listeners are built at field initialisation and hold this fragment. The same click
	 * listener instance handles the add and remove buttons and the four source rows of the options
	 * dialog.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new BlackListItemClickListener(
			this);
	private android.view.View.OnClickListener clickListener = new BlackListClickListener(
			this);

	/**
	 * Runs from onResume, so theme changes made elsewhere take effect when the user returns. It
	 * needs initViews to have run first, otherwise the buttons are still null.
	 */
	private void applyTheme() {

		// The root view is looked up once through the activity and then cached.
		if (rootView == null)
			rootView = getActivity().findViewById(R.id.rootview);

		rootView.setBackgroundColor(ThemeManager.getInstance().getBackgroundColor(activity,
				-1));

		addButton.setBackgroundResource(ThemeManager.getInstance()
				.getButtonBackground(activity, -1));
		addButton.setTextAppearance(activity,ThemeManager.getInstance()
				.getTextAppearance(activity, -1));
		removeButton.setBackgroundResource(ThemeManager.getInstance()
				.getButtonBackground(activity, -1));
		removeButton.setTextAppearance(activity,ThemeManager.getInstance()
				.getTextAppearance(activity, -1));
	}

	/**
	 * Called after each load. An empty or null list hides both the list and the remove button and
	 * shows the empty text. Otherwise the current list is pushed into the adapter, and the adapter
	 * is reattached so the ListView redraws.
	 */
	final void updateListVisibility() {
		if (numbers == null || numbers.size() <= 0) {
			removeButton.setVisibility(View.GONE);

			emptyTextView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			if (adapter == null) {
				adapter = new BlackListAdapter(activity);
			}

			emptyTextView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setItems(numbers);
			listView.setAdapter(adapter);
			removeButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Cancels any earlier contact task before starting a new one, so only the newest task stays
	 * referenced.
	 */
	final void loadContacts() {
		if (contactTask != null) {
			contactTask.cancel(true);
			contactTask = null;
		}
		contactTask = new ContactLoadTask(this);
		contactTask.execute();
	}

	/**
	 * Uses the same cancel-and-replace pattern. It is called on first creation and again after a
	 * successful activity result.
	 */
	final void loadBlackList() {
		if (blackListTask != null) {
			blackListTask.cancel(true);
			blackListTask = null;
		}

		blackListTask = new BlackListLoadTask(this);
		blackListTask.execute();
	}

	/**
	 * Views are found through the activity rather than fragmentView, so this only works once the
	 * fragment's layout is attached to the activity hierarchy, as it is by onActivityCreated.
	 */
	private void initViews() {

		adsLayout = (RelativeLayout) getActivity().findViewById(
				R.id.bottom_ads_view);

		listView = (ListView) getActivity().findViewById(R.id.blacklist_view);
		listView.setOnItemClickListener(itemClickListener);
		emptyTextView = (TextView) getActivity().findViewById(
				R.id.no_contents_textview);

		// The progress dialog is only built and configured here, never shown.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.setCancelable(true);

		addButton = (Button) getActivity().findViewById(R.id.add_button);
		removeButton = (Button) getActivity().findViewById(R.id.remove_button);

		addButton.setOnClickListener(clickListener);
		removeButton.setOnClickListener(clickListener);
	}

	/**
	 * Shows a chooser whose four source rows are kept in fields and send their clicks to the
	 * shared listener. The message argument is not displayed in this layout.
	 */
	final void showOptionsDialog(String title, String message, String okLabel,
			String cancelLabel, boolean isDialogNormal) {

		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View popupView = layoutInflater.inflate(
				R.layout.blacklist_custom_dialog, null);

		RelativeLayout layout = (RelativeLayout) popupView
				.findViewById(R.id.title_bar_view);
		layout.setBackgroundColor(ThemeManager.getInstance().getTitleBarColor(activity, -1));

		Button okButton = null, cancelButton = null;
		TextView titleTextView;

		titleTextView = (TextView) popupView.findViewById(R.id.title_textview);

		callLogsLayout = (RelativeLayout) popupView
				.findViewById(R.id.call_logs_layout);
		messageLogsLayout = (RelativeLayout) popupView
				.findViewById(R.id.message_logs_layout);

		contactLayout = (RelativeLayout) popupView
				.findViewById(R.id.contact_layout);
		manualLayout = (RelativeLayout) popupView
				.findViewById(R.id.manually_layout);

		callLogsLayout.setOnClickListener(clickListener);
		contactLayout.setOnClickListener(clickListener);
		manualLayout.setOnClickListener(clickListener);
		messageLogsLayout.setOnClickListener(clickListener);

		okButton = (Button) popupView.findViewById(R.id.ok_button);
		cancelButton = (Button) popupView.findViewById(R.id.cancel_button);

		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}

		// The translucent, title-less theme lets the inflated layout draw its own themed title
		// bar. Touching outside the dialog does not dismiss it, so the user must press a button.
		dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(popupView);
		dialog.setCanceledOnTouchOutside(false);
		titleTextView.setText(title);

		// In single-button mode the cancel button is hidden and cancelLabel is ignored. Its
		// listener is still attached below.
		if (isDialogNormal) {
			okButton.setText(okLabel);
			cancelButton.setVisibility(View.GONE);

		} else {
			okButton.setText(okLabel);
			cancelButton.setText(cancelLabel);
		}

		okButton.setOnClickListener(new OptionsOkListener(this));

		cancelButton.setOnClickListener(new OptionsCancelListener(this));

		dialog.show();
	}

	/**
	 * Saves one entry on a background task, cancelling any save still pending.
	 */
	void saveEntry(BlackListEntry entry) {
		if (saveTask != null) {
			saveTask.cancel(true);
			saveTask = null;
		}
		saveTask = new NumberSaveTask(this, entry);
		saveTask.execute();
	}

	/**
	 * Same dialog shell as the confirm dialog but with the number field visible. The EditText is
	 * handed to the OK listener so it can read what the user typed.
	 */
	final void showInputDialog(String title, String message, String okLabel,
			String cancelLabel, boolean isDialogNormal) {

		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View popupView = layoutInflater.inflate(
				R.layout.custom_dialog_view, null);

		RelativeLayout layout = (RelativeLayout) popupView
				.findViewById(R.id.title_bar_view);
		layout.setBackgroundColor(ThemeManager.getInstance().getTitleBarColor(activity, -1));

		Button okButton = null, cancelButton = null;
		TextView titleTextView, messageTextView;
		EditText numberEditText;

		okButton = (Button) popupView.findViewById(R.id.ok_button);
		cancelButton = (Button) popupView.findViewById(R.id.cancel_button);

		okButton.setBackgroundResource(ThemeManager.getInstance()
				.getButtonBackground(activity, -1));
		okButton.setTextAppearance(activity,ThemeManager.getInstance()
				.getTextAppearance(activity, -1));
		cancelButton.setBackgroundResource(ThemeManager.getInstance()
				.getButtonBackground(activity, -1));
		cancelButton.setTextAppearance(activity,ThemeManager.getInstance()
				.getTextAppearance(activity, -1));

		titleTextView = (TextView) popupView.findViewById(R.id.title_textview);
		messageTextView = (TextView) popupView
				.findViewById(R.id.message_textview);
		numberEditText = (EditText) popupView
				.findViewById(R.id.number_edittext);

		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}

		dialog = new Dialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(popupView);
		dialog.setCanceledOnTouchOutside(false);
		titleTextView.setText(title);
		messageTextView.setText(message);

		if (isDialogNormal) {
			okButton.setText(okLabel);
			cancelButton.setVisibility(View.GONE);

		} else {
			okButton.setText(okLabel);
			cancelButton.setText(cancelLabel);
		}

		okButton.setOnClickListener(new InputOkListener(this, numberEditText));

		cancelButton.setOnClickListener(new InputCancelListener(this));

		dialog.show();
	}

	/**
	 * Reuses the input dialog layout but hides number_layout, leaving only the title, the message
	 * and the buttons.
	 */
	final void showConfirmDialog(String title, String message, String okLabel,
			String cancelLabel, boolean isDialogNormal) {

		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View popupView = layoutInflater.inflate(
				R.layout.custom_dialog_view, null);

		RelativeLayout layout = (RelativeLayout) popupView
				.findViewById(R.id.title_bar_view);
		layout.setBackgroundColor(ThemeManager.getInstance().getTitleBarColor(activity, -1));

		Button okButton = null, cancelButton = null;
		TextView titleTextView, messageTextView;
		RelativeLayout numberLayout;

		okButton = (Button) popupView.findViewById(R.id.ok_button);
		cancelButton = (Button) popupView.findViewById(R.id.cancel_button);

		okButton.setBackgroundResource(ThemeManager.getInstance()
				.getButtonBackground(activity, -1));
		okButton.setTextAppearance(activity,ThemeManager.getInstance()
				.getTextAppearance(activity, -1));
		cancelButton.setBackgroundResource(ThemeManager.getInstance()
				.getButtonBackground(activity, -1));
		cancelButton.setTextAppearance(activity,ThemeManager.getInstance()
				.getTextAppearance(activity, -1));

		titleTextView = (TextView) popupView.findViewById(R.id.title_textview);
		messageTextView = (TextView) popupView
				.findViewById(R.id.message_textview);

		numberLayout = (RelativeLayout) popupView
				.findViewById(R.id.number_layout);
		numberLayout.setVisibility(View.GONE);

		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = new Dialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(popupView);
		dialog.setCanceledOnTouchOutside(false);
		titleTextView.setText(title);
		messageTextView.setText(message);

		if (isDialogNormal) {
			okButton.setText(okLabel);
			cancelButton.setVisibility(View.GONE);

		} else {
			okButton.setText(okLabel);
			cancelButton.setText(cancelLabel);
		}

		okButton.setOnClickListener(new ConfirmOkListener(this));

		cancelButton.setOnClickListener(new ConfirmCancelListener(this));

		dialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container the fragment has no UI and returns null. The layout is inflated
		// without attaching, because the fragment manager adds it to the container itself.
		if (container == null)
			return null;

		fragmentView = inflater
				.inflate(R.layout.blacklist_layout, container, false);

		return fragmentView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any of the three request codes, when the result is RESULT_OK, reloads the blacklist.
		// Other codes and non-OK results are ignored.
		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == 102) {
				loadBlackList();
			} else if (requestCode == 103) {
				loadBlackList();
			} else if (requestCode == 104) {
				loadBlackList();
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
		// Reassigns activity from getActivity, which is the same host set in onAttach. Views are
		// then resolved before the first load starts.
		activity = getActivity();
		initViews();
		loadBlackList();
	}

	@Override
	public void onResume() {
		super.onResume();
		applyTheme();
	}

	@Override
	public void onDestroyView() {
		// Guarded by activity, which is nulled at the end, so a repeated call skips the cleanup.
		// Tasks are cancelled and the dialog dismissed so that nothing touches views after they
		// are gone.
		if (activity != null) {
			if (saveTask != null) {
				saveTask.cancel(true);
				saveTask = null;
			}
			if (blackListTask != null) {
				blackListTask.cancel(true);
				blackListTask = null;
			}
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			if (contactTask != null) {
				contactTask.cancel(true);
				contactTask = null;
			}

			fragmentView = null;

			emptyTextView = null;
			addButton = null;
			removeButton = null;
			listView = null;

			callLogsLayout = null;
			messageLogsLayout = null;
			contactLayout = null;
			manualLayout = null;
			adsLayout = null;

			activity = null;
		}
		super.onDestroyView();
	}

}
