/*
 * Reads and writes the five preference keys declared in DalvinexPrefs in the app's default
 * SharedPreferences file. Reads go through the accessor methods here, each returning a typed field
 * for one key with its default. Writes go through the editor returned by edit(), whose accessors
 * return field editors typed to that same editor.
 */
package dalvinex.core;

import android.content.Context;
import android.preference.PreferenceManager;

public final class DalvinexPrefs_
        extends org.androidannotations.api.sharedpreferences.SharedPreferencesHelper {

    public DalvinexPrefs_(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Each call builds a new editor over the same SharedPreferences instance this helper reads
     * from.
     */
    public DalvinexPrefsEditor_ edit() {
        return new DalvinexPrefsEditor_(getSharedPreferences());
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField agreePrivacyPolicy() {
        return booleanField("agreePrivacyPolicy", false);
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField boughtCreditsOnce() {
        return booleanField("boughtCreditsOnce", false);
    }

    /**
     * DalvinexPrefs declares no default for imei, so an unset key reads as the empty string.
     */
    public org.androidannotations.api.sharedpreferences.StringPrefField imei() {
        return stringField("imei", "");
    }

    public org.androidannotations.api.sharedpreferences.BooleanPrefField showRateApp() {
        return booleanField("showRateApp", true);
    }

    public org.androidannotations.api.sharedpreferences.IntPrefField rateAppCounter() {
        return intField("rateAppCounter", 0);
    }

    /**
     * Key names here must match the reader accessors above exactly, or a value would be written
     * under one key and read from another.
     */
    public static final class DalvinexPrefsEditor_
            extends org.androidannotations.api.sharedpreferences.EditorHelper<DalvinexPrefsEditor_> {

        DalvinexPrefsEditor_(android.content.SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DalvinexPrefsEditor_> agreePrivacyPolicy() {
            return booleanField("agreePrivacyPolicy");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DalvinexPrefsEditor_> boughtCreditsOnce() {
            return booleanField("boughtCreditsOnce");
        }

        public org.androidannotations.api.sharedpreferences.StringPrefEditorField<DalvinexPrefsEditor_> imei() {
            return stringField("imei");
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<DalvinexPrefsEditor_> showRateApp() {
            return booleanField("showRateApp");
        }

        public org.androidannotations.api.sharedpreferences.IntPrefEditorField<DalvinexPrefsEditor_> rateAppCounter() {
            return intField("rateAppCounter");
        }
    }
}
