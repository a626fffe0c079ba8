/*
 * Stand-in for the app's billing: no store is reached from here. It answers "not purchased";
 * only a test's own call to setPurchasedForTest makes it answer "purchased".
 */
package sale.apps.cmb.util;

import android.content.Context;

public class PurchaseUtil {

	private static boolean purchased;

	public static boolean isPurchased(Context context) {
		return purchased;
	}

	/**
	 * For tests only; the app never calls it.
	 */
	public static void setPurchasedForTest(boolean purchased) {
		PurchaseUtil.purchased = purchased;
	}
}
