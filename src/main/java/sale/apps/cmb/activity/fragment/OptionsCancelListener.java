/*
 * Only dismisses the fragment's dialog, inheriting everything from DialogDismissListener.
 */
package sale.apps.cmb.activity.fragment;

class OptionsCancelListener extends DialogDismissListener {

	OptionsCancelListener(BlackListFragment fragment) {
		super(fragment);
	}
}
