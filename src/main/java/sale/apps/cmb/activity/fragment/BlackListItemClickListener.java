/*
 * Toggles an entry's marked flag and asks the adapter to redraw. ConfirmOkListener later removes
 * every entry that has the flag set.
 */
package sale.apps.cmb.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import sale.apps.cmb.model.BlackListEntry;

/**
 * A tap on an entry marks it for removal, or unmarks it.
 */
class BlackListItemClickListener implements AdapterView.OnItemClickListener {

	private final BlackListFragment fragment;

	BlackListItemClickListener(BlackListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BlackListEntry entry = (BlackListEntry) parent.getItemAtPosition(position);
		entry.marked = !entry.marked;
		// BlackListAdapter reads marked in getView, so the check mark changes only after this
		// redraw.
		fragment.adapter.notifyDataSetChanged();
	}
}
