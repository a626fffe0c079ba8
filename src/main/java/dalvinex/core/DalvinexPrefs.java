/*
 * Declares the app's settings kept in the default preferences file: an imei string, privacy and
 * purchase flags, and a rate-prompt flag and counter, each with its default.
 */
package dalvinex.core;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.APPLICATION_DEFAULT)
public interface DalvinexPrefs {

    String imei();

    @DefaultBoolean(false)
    boolean agreePrivacyPolicy();

    @DefaultBoolean(false)
    boolean boughtCreditsOnce();

    @DefaultBoolean(true)
    boolean showRateApp();

    @DefaultInt(0)
    int rateAppCounter();
}
