/*
 * Base listener for the fragment's dialog buttons. onClick dismisses the dialog, and subclasses
 * call super.onClick to keep that.
 */
package sale.apps.cmb.activity.fragment;

import android.view.View;

/**
 * Closes the fragment's open dialog; the buttons of its dialogs do that, and some more.
 */
class DialogDismissListener implements View.OnClickListener {

	/**
	 * Package-private so subclasses can reach the fragment's lists and dialogs.
	 */
	final BlackListFragment fragment;

	DialogDismissListener(BlackListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dialog.dismiss();
	}
}
