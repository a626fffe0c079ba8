/*
 * Dispatches clicks for the blacklist screen and its add dialog by view id. Add opens the options
 * dialog whose four rows lead back here. Remove asks for confirmation. The call log and message
 * log rows dismiss that dialog and start pickers for a result. Contacts load in place, and manual
 * entry opens an input dialog.
 */
package sale.apps.cmb.activity.fragment;

import android.view.View;

import dalvinex.core.activity.DalvinexMainActivity;
import dalvinex.core.activity.DalvinexMainActivity_;

import hide.phone.number.spoof.call.R;

/**
 * The add and remove buttons, and the four sources of the add dialog: the call log and the
 * message log open as screens of their own for results 102 and 103.
 */
class BlackListClickListener implements View.OnClickListener {

	private final BlackListFragment fragment;

	BlackListClickListener(BlackListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Both labels are read on every click, because the showXxxDialog calls take the button
		// texts as strings.
		String ok = fragment.getString(android.R.string.ok);
		String cancel = fragment.getString(android.R.string.cancel);
		switch (v.getId()) {
		case R.id.add_button:
			fragment.showOptionsDialog(fragment.getString(R.string.add_title), null, cancel,
					null, true);
			break;
		case R.id.remove_button:
			fragment.showConfirmDialog(fragment.getString(R.string.remove),
					fragment.getString(R.string.remove_message), ok, cancel, false);
			break;
		case R.id.call_logs_layout:
			// The options dialog is closed first, so it is not left behind under the picker screen
			// or the contacts list.
			fragment.dialog.dismiss();
			pick(CallFragment.class, 102);
			break;
		case R.id.message_logs_layout:
			fragment.dialog.dismiss();
			pick(MessageFragment.class, 103);
			break;
		case R.id.contact_layout:
			fragment.dialog.dismiss();
			fragment.loadContacts();
			break;
		case R.id.manually_layout:
			fragment.showInputDialog(fragment.getString(R.string.manually),
					fragment.getString(R.string.manual_message), ok, cancel, false);
			break;
		}
	}

	private void pick(Class<?> screen, int requestCode) {
		// Started through the fragment, so the result for requestCode is delivered to the fragment
		// rather than only to the activity.
		DalvinexMainActivity_.intent(fragment)
				.extra(DalvinexMainActivity.EXTRA_FRAGMENT, screen.getName())
				.startForResult(requestCode);
	}
}
