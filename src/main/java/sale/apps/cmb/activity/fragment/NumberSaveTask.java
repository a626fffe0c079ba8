/*
 * Writes one entry on a background thread and then reloads the blacklist on the main thread.
 * Unlike ProgressTask, it shows no progress dialog.
 */
package sale.apps.cmb.activity.fragment;

import android.content.Context;
import android.os.AsyncTask;

import sale.apps.cmb.model.BlackListEntry;

/**
 * Saves an entry to the blacklist, then reloads the fragment's list.
 */
class NumberSaveTask extends AsyncTask<Void, Void, Void> {

	private final BlackListFragment fragment;
	private final Context context;
	private final BlackListEntry entry;

	NumberSaveTask(BlackListFragment fragment, BlackListEntry entry) {
		this.fragment = fragment;
		// The context is captured now, so the background write does not touch the fragment.
		this.context = fragment.activity;
		this.entry = entry;
	}

	@Override
	protected Void doInBackground(Void... params) {
		entry.save(context);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs on the main thread only after the write has committed, so the reload sees the new
		// number.
		fragment.loadBlackList();
	}
}
