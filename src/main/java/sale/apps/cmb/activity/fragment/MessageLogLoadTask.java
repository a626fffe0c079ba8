/*
 * Queries the SMS inbox off the main thread and keeps each row as a two-element array. It hands
 * the list to the fragment for MessageListAdapter.
 */
package sale.apps.cmb.activity.fragment;

import android.database.Cursor;
import android.provider.Telephony.Sms;

import java.util.ArrayList;

/**
 * Reads the SMS inbox, newest first, as {sender, body} pairs and shows it in the fragment.
 */
class MessageLogLoadTask extends ProgressTask<ArrayList<String[]>> {

	private final MessageFragment fragment;

	MessageLogLoadTask(MessageFragment fragment) {
		super(fragment.activity, fragment.progressDialog);
		this.fragment = fragment;
	}

	@Override
	protected ArrayList<String[]> doInBackground(Void... params) {
		ArrayList<String[]> messages = new ArrayList<>();
		// The projection order fixes the indexes: 0 is ADDRESS and 1 is BODY, which
		// MessageListAdapter and MessageItemClickListener depend on.
		Cursor cursor = context.getContentResolver().query(Sms.Inbox.CONTENT_URI,
				new String[] { Sms.ADDRESS, Sms.BODY }, null, null, Sms.Inbox.DEFAULT_SORT_ORDER);
		// A null cursor, for example when the provider is missing, yields an empty list instead of
		// an exception.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				messages.add(new String[] { cursor.getString(0), cursor.getString(1) });
			}
			cursor.close();
		}
		return messages;
	}

	@Override
	void onLoaded(ArrayList<String[]> messages) {
		fragment.messages = messages;
		fragment.updateListVisibility();
	}
}
