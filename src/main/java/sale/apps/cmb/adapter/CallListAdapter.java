/*
 * Shows each entry's toString in a single-line platform row.
 */
package sale.apps.cmb.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import sale.apps.cmb.model.BlackListEntry;

/**
 * One row a call: the caller's name, if known, and number.
 */
public class CallListAdapter extends ArrayAdapter<BlackListEntry> {

	public CallListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	public void setItems(List<BlackListEntry> items) {
		clear();
		// The adapter is cleared first, so a reload replaces the rows instead of appending to
		// them.
		addAll(items);
	}
}
