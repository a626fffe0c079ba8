/*
 * Tests the blacklist screen and the call, message and lookup screens it works with. Entries are
 * added by typing a number, by choosing a contact from a dialog, or by picking a call or message
 * on a picker screen whose result is handed back. Content providers are filled by Screens.provide
 * with rows under COLUMNS. Saved entries must outlive a reopened screen. PurchaseUtil's static
 * flag decides whether ads show and is reset after every test.
 */
package sale.apps.cmb.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import dalvinex.core.Screens;
import dalvinex.core.activity.DalvinexMainActivity;
import dalvinex.core.activity.DalvinexMainActivity_;

import hide.phone.number.spoof.call.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import sale.apps.cmb.model.BlackListEntry;
import sale.apps.cmb.util.PurchaseUtil;

@RunWith(RobolectricTestRunner.class)
public class BlackListFragmentTest {

    /**
     * These are the column names for the provided rows. The expected lists show contacts and call
     * logs read as name then number, and sms rows as sender then text.
     */
    private static final String[] COLUMNS = {"first", "second"};

    private DalvinexMainActivity_ blacklist;

    @After
    public void unpurchase() {
        // The flag is static, so without this reset adAreaIsHiddenOncePurchased would leave ads
        // hidden for later tests.
        PurchaseUtil.setPurchasedForTest(false);
    }

    private void openBlacklist() {
        // blacklist is replaced by a newly opened screen, and earlier references still point to
        // the old activity.
        blacklist = Screens.open(BlackListFragment.class, null);
    }

    /**
     * The rows of the list, as they read.
     */
    private List<String> shown() {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = ((ListView) blacklist.findViewById(R.id.blacklist_view)).getAdapter();
        // A null adapter gives an empty list. Each row is its item's toString, for example "Bob
        // +15550003" for a named contact and "+15550005" for a call without a name.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i).toString());
        }
        return rows;
    }

    private void addFrom(int row) {
        blacklist.findViewById(R.id.add_button).performClick();
        // The latest dialog is the add dialog just opened, and row is the id of one of its
        // choices.
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        Screens.idle();
    }

    /**
     * Opens the picker screen that the add dialog's row starts for that result, taps its row and
     * hands its result back to the blacklist.
     */
    private DalvinexMainActivity_ pick(int row, Class<?> screen, int list, int position) {
        addFrom(row);
        ShadowActivity.IntentForResult started = shadowOf(blacklist).getNextStartedActivityForResult();
        // The picker is started for a result, with its fragment class named in the EXTRA_FRAGMENT
        // extra.
        assertEquals(screen.getName(), started.intent.getStringExtra(DalvinexMainActivity.EXTRA_FRAGMENT));
        DalvinexMainActivity_ picker = Screens.start(started.intent);
        ((ListView) picker.findViewById(list)).performItemClick(null, position, position);
        // Tapping an item must by itself set RESULT_OK and finish the picker.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        // The result comes back with null data, so the list shows the pick only if the blacklist
        // reloads its saved entries. idle lets that reload run.
        shadowOf(blacklist).receiveResult(started.intent, Activity.RESULT_OK, null);
        Screens.idle();
        return picker;
    }

    @Test
    public void manuallyAddedNumberIsListedAndStillThereAfterARestart() {
        openBlacklist();
        // With no entries, the empty-state text shows and the remove button is hidden.
        assertTrue(blacklist.findViewById(R.id.no_contents_textview).isShown());
        assertFalse(blacklist.findViewById(R.id.remove_button).isShown());

        addFrom(R.id.manually_layout);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.number_edittext)).setText("+15550001");
        input.findViewById(R.id.ok_button).performClick();
        Screens.idle();
        assertFalse(input.isShowing());
        // The typed number becomes the only row, and the remove button appears once there is
        // something to remove.
        assertEquals(Arrays.asList("+15550001"), shown());
        assertTrue(blacklist.findViewById(R.id.remove_button).isShown());

        // A newly opened screen still lists the number, so it was saved and not only held in the
        // adapter.
        openBlacklist();
        assertEquals(Arrays.asList("+15550001"), shown());
    }

    @Test
    public void contactPickedFromTheContactsIsSaved() {
        Screens.provide(ContactsContract.AUTHORITY, COLUMNS, new Object[] {"Ann", "+15550002"}, new Object[] {"Bob", "+15550003"});
        openBlacklist();
        addFrom(R.id.contact_layout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Screens.idle();
        assertEquals(Arrays.asList("Bob  +15550003"), shown());
    }

    @Test
    public void removeTakesOnlyTheMarkedEntries() {
        for (String number : new String[] {"1", "2", "3"}) {
            // These entries are saved directly with no name, so their rows read as bare numbers.
            new BlackListEntry(null, number).save(RuntimeEnvironment.getApplication());
        }
        openBlacklist();
        ListView list = blacklist.findViewById(R.id.blacklist_view);
        // Taps toggle marks. Row 0 ("1") is marked, and row 2 ("3") is marked and then unmarked,
        // so remove with OK deletes only "1".
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        list.performItemClick(null, 2, 2);
        blacklist.findViewById(R.id.remove_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        Screens.idle();
        assertEquals(Arrays.asList("2", "3"), shown());
    }

    @Test
    public void callPickedFromTheCallLogIsSavedAndTheBlacklistReloads() {
        Screens.provide(CallLog.AUTHORITY, COLUMNS, new Object[] {"Ann", "+15550004"}, new Object[] {null, "+15550005"});
        openBlacklist();
        // Row 1 has a null name, so the saved entry reads as its number alone.
        pick(R.id.call_logs_layout, CallFragment.class, R.id.call_list_view, 1);
        assertEquals(Arrays.asList("+15550005"), shown());
    }

    @Test
    public void messageSenderPickedFromTheInboxIsSavedBesideAnAd() {
        Screens.provide("sms", COLUMNS, new Object[] {"+15550006", "Hello"});
        openBlacklist();
        DalvinexMainActivity_ messages = pick(R.id.message_logs_layout, MessageFragment.class, R.id.msg_list_view, 0);
        assertEquals(Arrays.asList("+15550006"), shown());
        ViewGroup ads = messages.findViewById(R.id.bottom_ads_view);
        // While not purchased, the picker shows its ad area holding exactly one child view.
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(1, ads.getChildCount());
    }

    @Test
    public void everyScreenHereSurvivesItsViewBeingRebuiltTwice() {
        for (Class<?> screen : new Class<?>[] {BlackListFragment.class, CallFragment.class, MessageFragment.class, LookupFragment.class}) {
            FragmentManager fragments = Screens.open(screen, null).getSupportFragmentManager();
            Fragment fragment = fragments.findFragmentById(android.R.id.content);
            for (int i = 0; i < 2; i++) {
                // Detaching destroys the fragment's view and attaching recreates it. commitNow
                // applies each step at once instead of queueing it.
                fragments.beginTransaction().detach(fragment).commitNow();
                fragments.beginTransaction().attach(fragment).commitNow();
            }
            Screens.idle();
            assertTrue(fragment.getView().isShown());
        }
    }

    @Test
    public void adAreaIsHiddenOncePurchased() {
        PurchaseUtil.setPurchasedForTest(true);
        DalvinexMainActivity_ messages = Screens.open(MessageFragment.class, null);
        ViewGroup ads = messages.findViewById(R.id.bottom_ads_view);
        // With the purchase flag set, the area is hidden and nothing is added to it.
        assertEquals(View.GONE, ads.getVisibility());
        assertEquals(0, ads.getChildCount());
    }
}
