package sale.apps.cmb.activity.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.CallLog.Calls;

import java.util.ArrayList;

import sale.apps.cmb.model.BlackListEntry;

/**
 * Reads the device's call log, newest first, and shows it in the fragment.
 */
class CallLogLoadTask extends AsyncTask<Void, Void, ArrayList<BlackListEntry>> {

	private final CallFragment fragment;
	private final Context context;

	CallLogLoadTask(CallFragment fragment) {
		this.fragment = fragment;
		this.context = fragment.activity;
	}

	@Override
	protected void onPreExecute() {
		fragment.progressDialog.show();
	}

	@Override
	protected ArrayList<BlackListEntry> doInBackground(Void... params) {
		return BlackListEntry.query(context, Calls.CONTENT_URI, Calls.CACHED_NAME, Calls.NUMBER,
				Calls.DEFAULT_SORT_ORDER);
	}

	@Override
	protected void onPostExecute(ArrayList<BlackListEntry> calls) {
		fragment.progressDialog.dismiss();
		fragment.calls = calls;
		fragment.updateListVisibility();
	}
}
