/*
 * Stand-in for the app's ad network: it fetches nothing and puts a plain placeholder, a
 * labelled band, into the ad area.
 */
package sale.apps.cmb.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdLoader {

	public static void load(Context context, ViewGroup adArea) {
		TextView placeholder = new TextView(context);
		placeholder.setText("Ad");
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setTextColor(Color.BLACK);
		placeholder.setBackgroundColor(Color.LTGRAY);
		placeholder.setMinHeight(120);
		adArea.removeAllViews();
		adArea.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
