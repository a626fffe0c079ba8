/*
 * Holds the preferences helper injected through @Pref and hands it to other components through
 * getPrefs.
 */
package dalvinex.core;

import android.app.Application;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EApplication
public class DalvinexApplication extends Application {

    @Pref
    protected DalvinexPrefs_ prefs;

    public DalvinexPrefs_ getPrefs() {
        return prefs;
    }
}
