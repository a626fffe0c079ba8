/*
 * Assigns prefs before the base onCreate runs, so anything that onCreate does already finds it
 * filled.
 */
package dalvinex.core;

/**
 * Launchable subclass of DalvinexApplication that fills the injected members.
 */
public final class DalvinexApplication_ extends DalvinexApplication {

    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    private void init_() {
        prefs = new DalvinexPrefs_(this);
    }
}
