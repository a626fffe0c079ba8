/*
 * Takes the field's text as the number, with no name, and saves it through the fragment.
 */
package sale.apps.cmb.activity.fragment;

import android.view.View;
import android.widget.EditText;

import sale.apps.cmb.model.BlackListEntry;

/**
 * Saves the typed number, if any, and closes the input dialog.
 */
class InputOkListener extends DialogDismissListener {

	private final EditText numberEditText;

	InputOkListener(BlackListFragment fragment, EditText numberEditText) {
		super(fragment);
		this.numberEditText = numberEditText;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes even when nothing is saved.
		super.onClick(v);
		// trim means an input of only spaces counts as empty and saves nothing.
		String number = numberEditText.getText().toString().trim();
		if (!number.isEmpty()) {
			// A null name is stored as an empty string by save.
			fragment.saveEntry(new BlackListEntry(null, number));
		}
	}
}
