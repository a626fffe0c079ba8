/*
 * Shows a number field, fills it from fragment arguments, and then reformats that number in
 * international form. It reads the region for formatting from the SIM or the network. The host
 * activity must implement LookupCallback, which is checked on attach. onCreateView first places
 * the raw argument in the field. onActivityCreated then overwrites it with the formatted version,
 * so the text watcher sees both changes.
 */
package sale.apps.cmb.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;

import java.util.Locale;

import hide.phone.number.spoof.call.R;

public class LookupFragment extends Fragment {

	Activity activity;
	public EditText numberField;

	private View fragmentView;

	private RelativeLayout contentLayout;

	LookupCallback callback;

	String number = "";

	boolean pickedFromList = false;

	String pickedNumber = null;

	/**
	 * Example: with region "US" and raw "2025550123", libphonenumber formats "+1 202-555-0123",
	 * and removing the spaces gives "+1202-555-0123". The hyphens are kept. If no region is
	 * detected, only numbers starting with "+" parse. A parse failure is printed, and the field
	 * keeps the raw text.
	 */
	private void prefillNumber() {
		Bundle data = getArguments();
		if (data != null) {
			String rawNumber = data.getString("number");
			EditText numberEditText = (EditText) getActivity().findViewById(
					R.id.lookupnumber);

			PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

			try {
				// parse with the detected region, then format internationally without spaces
				numberEditText.setText(phoneUtil.format(phoneUtil.parse(rawNumber,
						detectCountryCode(getActivity().getApplicationContext())),
						PhoneNumberFormat.INTERNATIONAL).replace(" ", ""));

			} catch (NumberParseException e) {
				System.err
						.println("NumberParseException was thrown: " + e.toString());
			}
		}
	}

	/**
	 * Returns an upper-case two-letter ISO region or null. The SIM value wins, then the network
	 * value, but CDMA phones never fall back to the network value. Locale.US keeps upper-casing
	 * independent of the device locale. Any exception also yields null.
	 */
	public static String detectCountryCode(Context context) {
		try {
			TelephonyManager telephonyMngr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// SIM Card
			String countryCode = telephonyMngr.getSimCountryIso();
			if (countryCode != null && countryCode.length() == 2)
				return countryCode.toUpperCase(Locale.US);

			// If SIM card is not available we try to use the network,
			// except on CDMA phones
			if (telephonyMngr.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
				return null;

			// Network
			countryCode = telephonyMngr.getNetworkCountryIso();
			if (countryCode != null && countryCode.length() == 2)
				return countryCode.toUpperCase(Locale.US);
		} catch (Exception e) {
		}

		// We don't detect the country code
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null)
			return null;

		// The field listener is attached before the text is set, so the initial setText already
		// reaches NumberTextWatcher.
		fragmentView = inflater.inflate(R.layout.lookup_fragment, container,
				false);
		numberField = (EditText) fragmentView.findViewById(R.id.lookupnumber);
		numberField.addTextChangedListener(new NumberTextWatcher(this));

		// Without arguments the defaults stay in place. getString can return null, which the check
		// below guards.
		Bundle data = getArguments();
		if (data != null) {
			number = data.getString("number");
			pickedNumber = data.getString("PickedNumberForLookUp");
			pickedFromList = data.getBoolean("PickedNumberForLookUpBoolean");
		}

		if (number != null) {
			numberField.setText(number);
		}

		return fragmentView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;

		// Fails at attach time with a clear message if the host cannot receive lookup callbacks.
		try {
			callback = (LookupCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement LookupCallback");
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		prefillNumber();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Only contentLayout and activity are cleared. numberField still points to the old view.
		if (activity != null) {
			contentLayout = null;

			activity = null;
		}
		super.onDestroyView();
	}

}
