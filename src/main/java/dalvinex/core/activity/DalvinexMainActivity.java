/*
 * Chooses the fragment to show from the starting intent and builds an options menu that opens the
 * other screens, each in a fresh instance of this same activity. A menu item's id is its index, so
 * one integer links a tapped item back to its entry in both arrays. Screens that return a result
 * are started the same way, with startForResult.
 */
package dalvinex.core.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import dalvinex.core.R;

import hide.phone.number.spoof.call.fragment.EmailSubscriptionFragment_;
import hide.phone.number.spoof.call.fragment.FeedbackFragment_;

import org.androidannotations.annotations.EActivity;

import sale.apps.cmb.activity.fragment.BlackListFragment;
import sale.apps.cmb.activity.fragment.LookupCallback;
import sale.apps.cmb.activity.fragment.LookupFragment;

/**
 * Hosts every screen: the fragment whose class the intent names in EXTRA_FRAGMENT, with the
 * intent's extras as its arguments, else the number entry screen. Start it as
 * DalvinexMainActivity_.
 */
@EActivity
public class DalvinexMainActivity extends DalvinexBaseActivity implements LookupCallback {

    public static final String EXTRA_FRAGMENT = "fragment";

    /**
     * The options menu: the item at index i opens MENU_SCREENS[i] in a new activity.
     */
    private static final int[] MENU_TITLES = {R.string.blacklist, R.string.write_to_us, R.string.newsletter};
    /**
     * Must stay index-aligned with MENU_TITLES: the item at index 1 is titled write_to_us and
     * opens FeedbackFragment_.
     */
    private static final Class<?>[] MENU_SCREENS = {BlackListFragment.class, FeedbackFragment_.class, EmailSubscriptionFragment_.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart the fragment manager has brought the fragment back already.
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
            // The whole extras bundle, EXTRA_FRAGMENT included, becomes the fragment's arguments.
            // A launcher intent carries no extras, so getExtras is null and LookupFragment starts
            // with null arguments.
            Fragment fragment = Fragment.instantiate(this, name == null ? LookupFragment.class.getName() : name, getIntent().getExtras());
            // The fragment goes into android.R.id.content, so it fills the window below the action
            // bar with no layout of the activity's own.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < MENU_TITLES.length; i++) {
            // Id and order are both i, which keeps the menu in array order and lets
            // onOptionsItemSelected use the id directly as an index.
            menu.add(Menu.NONE, i, i, MENU_TITLES[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Ids outside 0..2, such as the home button, fall through to the base class.
        if (i >= 0 && i < MENU_SCREENS.length) {
            DalvinexMainActivity_.intent(this).extra(EXTRA_FRAGMENT, MENU_SCREENS[i].getName()).start();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
