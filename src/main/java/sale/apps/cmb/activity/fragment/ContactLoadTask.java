/*
 * Loads all contact phone numbers, sorted by display name, under the progress dialog. It then
 * shows them as a pick list. Tapping one hands that entry to the fragment's saveEntry. A contact
 * with several numbers gives one row per number.
 */
package sale.apps.cmb.activity.fragment;

import android.content.DialogInterface;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

import hide.phone.number.spoof.call.R;
import sale.apps.cmb.model.BlackListEntry;

/**
 * Reads the phone numbers of the contacts and lets the user pick one, which is saved.
 */
class ContactLoadTask extends ProgressTask<ArrayList<BlackListEntry>>
		implements DialogInterface.OnClickListener {

	private final BlackListFragment fragment;
	/**
	 * Kept from onLoaded so onClick can map the tapped index back to the entry.
	 */
	private ArrayList<BlackListEntry> contacts;

	ContactLoadTask(BlackListFragment fragment) {
		super(fragment.activity, fragment.progressDialog);
		this.fragment = fragment;
	}

	@Override
	protected ArrayList<BlackListEntry> doInBackground(Void... params) {
		return BlackListEntry.query(context, Phone.CONTENT_URI, Phone.DISPLAY_NAME,
				Phone.NUMBER, Phone.DISPLAY_NAME + " ASC");
	}

	@Override
	void onLoaded(ArrayList<BlackListEntry> contacts) {
		this.contacts = contacts;
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(R.string.contacts);
		// With no rows the dialog shows a message instead of items, so onClick is never called.
		if (contacts.isEmpty()) {
			builder.setMessage(R.string.no_contents);
		} else {
			CharSequence[] names = new CharSequence[contacts.size()];
			for (int i = 0; i < names.length; i++) {
				// Labels use toString, for example "Ann  555", or just the number when the name is
				// empty.
				names[i] = contacts.get(i).toString();
			}
			builder.setItems(names, this);
		}
		builder.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes names, which was built in the same order as contacts.
		fragment.saveEntry(contacts.get(which));
	}
}
