package sale.apps.cmb.activity.fragment;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import sale.apps.cmb.model.BlackListEntry;

/**
 * Reads the saved blacklist and shows it in the fragment.
 */
class BlackListLoadTask extends AsyncTask<Void, Void, ArrayList<BlackListEntry>> {

	private final BlackListFragment fragment;
	private final Context context;

	BlackListLoadTask(BlackListFragment fragment) {
		this.fragment = fragment;
		this.context = fragment.activity;
	}

	@Override
	protected void onPreExecute() {
		fragment.progressDialog.show();
	}

	@Override
	protected ArrayList<BlackListEntry> doInBackground(Void... params) {
		return BlackListEntry.loadAll(context);
	}

	@Override
	protected void onPostExecute(ArrayList<BlackListEntry> numbers) {
		fragment.progressDialog.dismiss();
		fragment.numbers = numbers;
		fragment.updateListVisibility();
	}
}
