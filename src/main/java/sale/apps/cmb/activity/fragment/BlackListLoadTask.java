/*
 * Runs BlackListEntry.loadAll off the main thread under the fragment's progress dialog. It then
 * hands the list to the fragment and lets it decide what to show.
 */
package sale.apps.cmb.activity.fragment;

import java.util.ArrayList;

import sale.apps.cmb.model.BlackListEntry;

/**
 * Reads the saved blacklist and shows it in the fragment.
 */
class BlackListLoadTask extends ProgressTask<ArrayList<BlackListEntry>> {

	private final BlackListFragment fragment;

	BlackListLoadTask(BlackListFragment fragment) {
		super(fragment.activity, fragment.progressDialog);
		this.fragment = fragment;
	}

	@Override
	protected ArrayList<BlackListEntry> doInBackground(Void... params) {
		// The list comes back ordered by number as a string, because loadAll sorts the keys.
		return BlackListEntry.loadAll(context);
	}

	@Override
	void onLoaded(ArrayList<BlackListEntry> numbers) {
		fragment.numbers = numbers;
		fragment.updateListVisibility();
	}
}
