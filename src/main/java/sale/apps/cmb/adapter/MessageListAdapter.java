/*
 * Fills a two-line platform row by hand, because ArrayAdapter alone would only print the array.
 */
package sale.apps.cmb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One two-line row a message, given as {sender, body}.
 */
public class MessageListAdapter extends ArrayAdapter<String[]> {

	public MessageListAdapter(Context context) {
		// text1 is named because the layout has two text views. The base class writes the array's
		// toString there, and getView then overwrites it.
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
	}

	public void setItems(List<String[]> items) {
		clear();
		addAll(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Index 0 is the sender and index 1 is the body, from MessageLogLoadTask.
		String[] message = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(message[0]);
		((TextView) view.findViewById(android.R.id.text2)).setText(message[1]);
		return view;
	}
}
