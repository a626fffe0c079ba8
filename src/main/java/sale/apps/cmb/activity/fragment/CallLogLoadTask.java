/*
 * Loads the call log through BlackListEntry.query on a background thread. It stores the rows in
 * the fragment and refreshes its view.
 */
package sale.apps.cmb.activity.fragment;

import android.provider.CallLog.Calls;

import java.util.ArrayList;

import sale.apps.cmb.model.BlackListEntry;

/**
 * Reads the device's call log, newest first, and shows it in the fragment.
 */
class CallLogLoadTask extends ProgressTask<ArrayList<BlackListEntry>> {

	private final CallFragment fragment;

	CallLogLoadTask(CallFragment fragment) {
		super(fragment.activity, fragment.progressDialog);
		this.fragment = fragment;
	}

	@Override
	protected ArrayList<BlackListEntry> doInBackground(Void... params) {
		// Each call is one row, so a number called three times appears three times. CACHED_NAME is
		// empty for calls without a matching contact, and such rows show the number alone.
		return BlackListEntry.query(context, Calls.CONTENT_URI, Calls.CACHED_NAME, Calls.NUMBER,
				Calls.DEFAULT_SORT_ORDER);
	}

	@Override
	void onLoaded(ArrayList<BlackListEntry> calls) {
		fragment.calls = calls;
		fragment.updateListVisibility();
	}
}
