/*
 * Saves the tapped call log entry straight to storage. It then closes the picker, which was opened
 * with request 102 by BlackListClickListener.
 */
package sale.apps.cmb.activity.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import sale.apps.cmb.model.BlackListEntry;

/**
 * Adds the tapped call's number to the blacklist and returns to the blacklist screen.
 */
class CallItemClickListener implements AdapterView.OnItemClickListener {

	private final CallFragment fragment;

	CallItemClickListener(CallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((BlackListEntry) parent.getItemAtPosition(position)).save(fragment.activity);
		// RESULT_OK tells the waiting blacklist screen that something was saved.
		fragment.activity.setResult(Activity.RESULT_OK);
		fragment.activity.finish();
	}
}
