/*
 * Starts the activity with a bare main intent and checks that the number entry screen and action
 * bar show. It then selects each options item and checks the intent it starts: the same activity,
 * with the fragment class for that position.
 */
package dalvinex.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import dalvinex.core.R;
import dalvinex.core.Screens;

import hide.phone.number.spoof.call.fragment.EmailSubscriptionFragment_;
import hide.phone.number.spoof.call.fragment.FeedbackFragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sale.apps.cmb.activity.fragment.BlackListFragment;

@RunWith(RobolectricTestRunner.class)
public class DalvinexMainActivityTest {

    @Test
    public void launcherShowsNumberEntryWithActionBarAndMenuOpeningEachScreen() {
        // With no EXTRA_FRAGMENT the activity falls back to LookupFragment, whose view holds
        // lookupnumber.
        DalvinexMainActivity_ activity = Screens.start(new Intent(Intent.ACTION_MAIN));
        assertTrue(activity.findViewById(R.id.lookupnumber).isShown());
        assertTrue(activity.getSupportActionBar().isShowing());

        Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        // The titles are the English strings of MENU_TITLES, in the same order as MENU_SCREENS.
        String[] titles = {"Blacklist", "Write to us", "Newsletter"};
        Class<?>[] screens = {BlackListFragment.class, FeedbackFragment_.class, EmailSubscriptionFragment_.class};
        assertEquals(titles.length, menu.size());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
            // true means the item's id was in range, which shows the id equals the index.
            assertTrue(activity.onOptionsItemSelected(menu.getItem(i)));
            // getNextStartedActivity consumes the intent, so each pass of the loop sees only the
            // intent its own selection started.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(DalvinexMainActivity_.class.getName(), next.getComponent().getClassName());
            assertEquals(screens[i].getName(), next.getStringExtra(DalvinexMainActivity.EXTRA_FRAGMENT));
        }
    }
}
