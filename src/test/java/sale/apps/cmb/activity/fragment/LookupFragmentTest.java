/*
 * Tests how LookupFragment uses the phone's country. A number passed in the "number" argument is
 * rewritten in international form for the SIM country. The static detectCountryCode prefers the
 * SIM country, then the network's, and gives null on a CDMA phone. The last test reads the
 * fragment's fields directly, so numberField, number and pickedFromList must stay visible to this
 * package.
 */
package sale.apps.cmb.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import dalvinex.core.Screens;
import dalvinex.core.activity.DalvinexMainActivity_;

import hide.phone.number.spoof.call.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class LookupFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the shadow of the real TelephonyManager service, so the country values set here are
     * the ones the fragment reads through the same context.
     */
    private final ShadowTelephonyManager telephony = shadowOf(context.getSystemService(TelephonyManager.class));

    private static Bundle numberArguments(String number) {
        Bundle arguments = new Bundle();
        arguments.putString("number", number);
        return arguments;
    }

    @Test
    public void numberArgumentIsRewrittenInInternationalFormForTheSimCountry() {
        telephony.setSimCountryIso("gb");
        DalvinexMainActivity_ activity = Screens.open(LookupFragment.class, numberArguments("020 7946 0018"));
        // With "gb", the leading 0 of "020 7946 0018" becomes +44 and the spaces are dropped,
        // giving "+442079460018".
        assertEquals("+442079460018", ((EditText) activity.findViewById(R.id.lookupnumber)).getText().toString());
    }

    @Test
    public void countryComesFromSimThenNetworkButNotFromACdmaNetwork() {
        // The steps share one telephony state. SIM "us" returns upper-cased. Once the SIM value is
        // emptied, the network's "fr" is used. CDMA gives null even though "fr" is still set, and
        // GSM with both values empty also gives null.
        telephony.setSimCountryIso("us");
        assertEquals("US", LookupFragment.detectCountryCode(context));
        telephony.setSimCountryIso("");
        telephony.setNetworkCountryIso("fr");
        assertEquals("FR", LookupFragment.detectCountryCode(context));
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        assertNull(LookupFragment.detectCountryCode(context));
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        telephony.setNetworkCountryIso("");
        assertNull(LookupFragment.detectCountryCode(context));
    }

    @Test
    public void unparsableNumberKeepsItsTextAndTypingUnpicksIt() {
        Bundle arguments = numberArguments("12345");
        // These two keys mark the number as picked from a list, which pickedFromList then
        // reflects.
        arguments.putString("PickedNumberForLookUp", "12345");
        arguments.putBoolean("PickedNumberForLookUpBoolean", true);
        DalvinexMainActivity_ activity = Screens.open(LookupFragment.class, arguments);
        LookupFragment fragment = (LookupFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // "12345" is kept exactly as given, not reformatted.
        assertEquals("12345", fragment.numberField.getText().toString());
        assertTrue(fragment.pickedFromList);

        // Typing updates number at once and clears pickedFromList, so an edited number no longer
        // counts as picked.
        fragment.numberField.setText("123456");
        assertEquals("123456", fragment.number);
        assertFalse(fragment.pickedFromList);
    }
}
