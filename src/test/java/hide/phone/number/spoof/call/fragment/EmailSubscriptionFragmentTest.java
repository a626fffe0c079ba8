/*
 * Tests the email subscription screen in Robolectric against a MockWebServer on port 18080, with
 * one device account whose address the screen should prefill. Each test opens the screen through
 * open, which may grant READ_CONTACTS first, then types or clicks and checks the recorded request,
 * the dialog shown and whether the activity finishes. dialogAfterSubscribing is the shared step:
 * it clicks subscribe and returns only a dialog that appeared after that click. The server starts
 * before every test and shuts down after it.
 */
package hide.phone.number.spoof.call.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import dalvinex.core.Screens;
import dalvinex.core.activity.DalvinexMainActivity_;

import hide.phone.number.spoof.call.R;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EmailSubscriptionFragmentTest {

    private final MockWebServer server = new MockWebServer();
    private DalvinexMainActivity_ activity;
    private TextView email;
    private Button subscribe;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServerWithOneAccount() throws IOException {
        // The port is fixed at 18080, and start throws IOException if it is already taken.
        server.start(18080);
        // This is the address the screen should prefill once contacts can be read, as the first
        // and last tests assert.
        shadowOf(AccountManager.get(app)).addAccount(new Account("me@example.com", "example"));
    }

    /**
     * The permission is granted before opening, so the fragment already holds it when it starts.
     * With false, nothing is granted, and the screen takes its rationale or request path.
     */
    private void open(boolean contactsAllowed) {
        if (contactsAllowed) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        activity = Screens.open(EmailSubscriptionFragment_.class, null);
        email = activity.findViewById(R.id.subscribe_email);
        subscribe = activity.findViewById(R.id.subscribe_email_btn);
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    private AlertDialog dialogAfterSubscribing() throws InterruptedException {
        // The dialog that was latest before the click is kept so the wait needs a different one.
        // In the second round of the server error test, the earlier Failed dialog would otherwise
        // be returned at once.
        Object before = ShadowDialog.getLatestDialog();
        subscribe.performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * A view missing from the dialog gives null, and getText then throws NullPointerException.
     */
    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void accountAddressIsSubscribedAndTheServersMessageClosesTheScreen() throws Exception {
        open(true);
        assertEquals("me@example.com", email.getText().toString());
        // The reply has the shape the screen parses: the first element of result carries the
        // message shown.
        server.enqueue(new MockResponse().setBody("{\"result\":[{\"message\":\"Subscribed!\"}]}"));
        AlertDialog dialog = dialogAfterSubscribing();

        RecordedRequest request = server.takeRequest();
        // The query is checked exactly: user is sent empty, pin has this fixed value, and the @
        // arrives percent-encoded as %40.
        assertEquals("/newsletter.php?user=&pin=453445&email=me%40example.com", request.getPath());
        assertEquals("Success", text(dialog, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("Subscribed!", text(dialog, android.R.id.message));
        // Only confirming the success dialog finishes the activity, and idle runs that click's
        // work before the check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void invalidAddressShowsTheFieldErrorAndSendsNothing() {
        open(true);
        // "me@" fails validation on the device, so the field gets an error, the button stays
        // enabled and no request is sent.
        email.setText("me@");
        subscribe.performClick();
        assertEquals("please provide a valid email", email.getError().toString());
        assertTrue(subscribe.isEnabled());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void serverErrorOrNoConnectionShowsFailedAndEnablesTheButtonAgain() throws Exception {
        open(true);
        server.enqueue(new MockResponse().setResponseCode(500));
        AlertDialog dialog = dialogAfterSubscribing();
        assertEquals("Failed", text(dialog, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals(activity.getString(R.string.server_error), text(dialog, android.R.id.message));
        assertTrue(subscribe.isEnabled());

        // Confirming a failure dialog leaves the screen open for a retry.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(activity.isFinishing());
        // With the server gone the connection itself fails, which the screen reports with
        // check_internet rather than server_error.
        server.shutdown();
        dialog = dialogAfterSubscribing();
        assertEquals(activity.getString(R.string.check_internet), text(dialog, android.R.id.message));
        assertTrue(subscribe.isEnabled());
    }

    @Test
    public void replyAfterTheScreenIsLeftIsDropped() throws Exception {
        open(true);
        server.enqueue(new MockResponse().setResponseCode(500));
        subscribe.performClick();
        Screens.leave(activity);
        // takeRequest blocks until the request has arrived, so the call really went out, and
        // settle lets its late reply run before the check that no dialog appeared.
        server.takeRequest();
        Screens.settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void accountAddressesAreOfferedOnceContactsAreAllowedAfterTheRationale() {
        // READ_CONTACTS is not granted, so this flag makes the screen show its rationale dialog
        // instead of requesting the permission at once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        open(false);
        assertEquals("", email.getText().toString());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.read_contact_rationale_message), text(rationale, android.R.id.message));

        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        // Robolectric records the request but delivers no answer. The test therefore grants the
        // permission and calls onRequestPermissionsResult itself with the recorded code, granting
        // first so that a later permission check by the screen agrees with the result.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("me@example.com", email.getText().toString());
    }
}
