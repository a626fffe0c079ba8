/*
 * Saves the sender of the tapped message as a blacklist entry with no name. It then ends the
 * picker, which was opened with request 103.
 */
package sale.apps.cmb.activity.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import sale.apps.cmb.model.BlackListEntry;

/**
 * Adds the tapped message's sender to the blacklist and returns to the blacklist screen.
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {

	private final MessageFragment fragment;

	MessageItemClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are {sender, body} pairs from MessageLogLoadTask, so index 0 is the address.
		String[] message = (String[]) parent.getItemAtPosition(position);
		new BlackListEntry(null, message[0]).save(fragment.activity);
		// RESULT_OK tells the blacklist screen that a number was saved.
		fragment.activity.setResult(Activity.RESULT_OK);
		fragment.activity.finish();
	}
}
