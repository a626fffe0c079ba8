/*
 * Copies every edit into the fragment's number and clears pickedFromList when the text drifts from
 * pickedNumber.
 */
package sale.apps.cmb.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the fragment's number in step with the field. A number picked from a list stops counting
 * as picked once the text differs from it.
 */
class NumberTextWatcher implements TextWatcher {

	private final LookupFragment fragment;

	NumberTextWatcher(LookupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every change, so number always equals the full current text.
		fragment.number = s.toString();
		// Example: after picking "555", typing "5551" clears the flag. Deleting back to "555" does
		// not set it again. A null pickedNumber never matches.
		if (!fragment.number.equals(fragment.pickedNumber)) {
			fragment.pickedFromList = false;
		}
	}
}
