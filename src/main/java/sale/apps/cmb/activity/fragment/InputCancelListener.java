/*
 * Only dismisses the fragment's dialog, inheriting everything from DialogDismissListener.
 */
package sale.apps.cmb.activity.fragment;

class InputCancelListener extends DialogDismissListener {

	InputCancelListener(BlackListFragment fragment) {
		super(fragment);
	}
}
