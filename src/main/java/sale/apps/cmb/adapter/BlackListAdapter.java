/*
 * Shows each entry's text through the platform multiple-choice row, with the check driven by the
 * entry's marked flag instead of the list view's choice state.
 */
package sale.apps.cmb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.List;

import sale.apps.cmb.model.BlackListEntry;

/**
 * One checkable row an entry; the check shows whether the entry is marked for removal.
 */
public class BlackListAdapter extends ArrayAdapter<BlackListEntry> {

	public BlackListAdapter(Context context) {
		// This layout is a CheckedTextView, which is what makes the cast in getView valid.
		super(context, android.R.layout.simple_list_item_multiple_choice);
	}

	public void setItems(List<BlackListEntry> items) {
		clear();
		// The row text comes from toString, so it shows the name and number, or the number alone.
		addAll(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
		// Set on every call, because recycled views carry the previous row's check.
		view.setChecked(getItem(position).marked);
		return view;
	}
}
