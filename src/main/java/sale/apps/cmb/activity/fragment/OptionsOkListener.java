/*
 * Only dismisses the fragment's dialog, inheriting everything from DialogDismissListener.
 */
package sale.apps.cmb.activity.fragment;

class OptionsOkListener extends DialogDismissListener {

	OptionsOkListener(BlackListFragment fragment) {
		super(fragment);
	}
}
