/*
 * Shared singleton that resolves colours and styles from resources. Every method ignores its theme
 * argument, so any value gives the same result.
 */
package sale.apps.cmb.theme;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import hide.phone.number.spoof.call.R;

/**
 * The colours and styles of the screens. A theme argument of -1 asks for the current theme; the
 * app has one theme, so every argument gets it.
 */
public class ThemeManager {

	private static final ThemeManager INSTANCE = new ThemeManager();

	public static ThemeManager getInstance() {
		return INSTANCE;
	}

	public int getBackgroundColor(Context context, int theme) {
		// Resolved against the given context, so the colour follows that context's resources.
		return ContextCompat.getColor(context, R.color.background);
	}

	public int getTitleBarColor(Context context, int theme) {
		return ContextCompat.getColor(context, R.color.title_bar);
	}

	/**
	 * Returns the resource id, not a loaded drawable; the caller loads it.
	 */
	public int getButtonBackground(Context context, int theme) {
		return R.drawable.button_background;
	}

	public int getTextAppearance(Context context, int theme) {
		return R.style.ButtonText;
	}
}
