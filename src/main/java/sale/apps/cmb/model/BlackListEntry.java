/*
 * Each key is a number and its value is the name, with "" for none. Duplicates cannot exist:
 * saving the same number again overwrites its name. Readers of the device lists turn provider rows
 * into entries that are not yet saved.
 */
package sale.apps.cmb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * A blocked number with the name it was picked under, if any. The blacklist is kept in its own
 * shared preferences file, one key a number, so it outlives the app's process.
 */
public class BlackListEntry {

	/**
	 * Name of the preferences file, separate from the app's other settings.
	 */
	private static final String PREFS_NAME = "blacklist";

	public final String name;
	public final String number;

	/**
	 * Set by tapping the entry in the list; the remove dialog removes the marked entries.
	 */
	public boolean marked;

	public BlackListEntry(String name, String number) {
		this.name = name;
		this.number = number;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * All saved entries, ordered by number.
	 */
	public static ArrayList<BlackListEntry> loadAll(Context context) {
		ArrayList<BlackListEntry> entries = new ArrayList<>();
		// TreeMap sorts the keys as strings, so "10" comes before "9".
		for (Map.Entry<String, ?> saved : new TreeMap<>(prefs(context).getAll()).entrySet()) {
			// An entry saved without a name comes back with "" rather than null, and toString
			// treats both alike.
			entries.add(new BlackListEntry((String) saved.getValue(), saved.getKey()));
		}
		return entries;
	}

	/**
	 * Candidates for the blacklist read from a content provider, such as the contacts or the call
	 * log; a provider that isn't there gives none.
	 */
	public static ArrayList<BlackListEntry> query(Context context, Uri uri, String nameColumn,
			String numberColumn, String sortOrder) {
		ArrayList<BlackListEntry> entries = new ArrayList<>();
		// Column 0 is the name and column 1 is the number, matching the constructor's order below.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { nameColumn, numberColumn }, null, null, sortOrder);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				entries.add(new BlackListEntry(cursor.getString(0), cursor.getString(1)));
			}
			cursor.close();
		}
		return entries;
	}

	/**
	 * Saving a number that is saved already replaces its name.
	 */
	public void save(Context context) {
		// commit writes synchronously, so callers run it off the main thread or accept the wait.
		prefs(context).edit().putString(number, name == null ? "" : name).commit();
	}

	public void remove(Context context) {
		// Only the number is the key, so removing one entry removes that number whatever its name.
		prefs(context).edit().remove(number).commit();
	}

	@Override
	public String toString() {
		// Two spaces separate the name from the number.
		return TextUtils.isEmpty(name) ? number : name + "  " + number;
	}
}
