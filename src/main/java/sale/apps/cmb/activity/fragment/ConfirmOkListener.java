/*
 * Removal goes straight to storage, and the list is then reloaded rather than edited in place.
 */
package sale.apps.cmb.activity.fragment;

import android.view.View;

import sale.apps.cmb.model.BlackListEntry;

/**
 * Removes the marked entries, closes the dialog and reloads the list.
 */
class ConfirmOkListener extends DialogDismissListener {

	ConfirmOkListener(BlackListFragment fragment) {
		super(fragment);
	}

	@Override
	public void onClick(View v) {
		for (Object entry : fragment.numbers) {
			if (((BlackListEntry) entry).marked) {
				((BlackListEntry) entry).remove(fragment.activity);
			}
		}
		super.onClick(v);
		// Runs after dismissal, so the reloaded list no longer holds the removed numbers.
		fragment.loadBlackList();
	}
}
