/*
 * Only dismisses the fragment's dialog, inheriting everything from DialogDismissListener.
 */
package sale.apps.cmb.activity.fragment;

class ConfirmCancelListener extends DialogDismissListener {

	ConfirmCancelListener(BlackListFragment fragment) {
		super(fragment);
	}
}
