/*
 * Tests the feedback screen against a MockWebServer on port 18080. @Before starts the server and
 * opens a fresh screen, and @After shuts the server down. After send fills both fields and presses
 * the button, tests check the recorded request, the latest toast and whether the activity is
 * finishing.
 */
package hide.phone.number.spoof.call.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    private final MockWebServer server = new MockWebServer();
    private DalvinexMainActivity_ activity;

    @Before
    public void openFeedback() throws IOException {
        server.start(18080);
        activity = Screens.open(FeedbackFragment_.class, null);
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /**
     * Both fields are set before the click so validation sees both values. An empty feedback is
     * still sent, as otherMessageIsToastedAndStays shows.
     */
    private void send(String feedback, String email) {
        ((EditText) activity.findViewById(R.id.feedback)).setText(feedback);
        ((EditText) activity.findViewById(R.id.feedback_email)).setText(email);
        ((Button) activity.findViewById(R.id.send_feedback_button)).performClick();
    }

    @Test
    public void acceptedFeedbackIsToastedAndGoesBack() throws Exception {
        assertEquals("Write to us", activity.getSupportActionBar().getTitle().toString());
        // For this reply the toast reads "Feedback Accepted" rather than the server's text, and
        // the screen closes. Any other message is toasted word for word and the screen stays.
        server.enqueue(new MockResponse().setBody("{\"result\":[{\"message\":\"Your feedback was accepted\"}]}"));
        send("Hello there", "me@example.com");
        // ShadowToast gives null until a toast is shown, so this waits for the reply's toast.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // The request is a POST whose parameters travel in the query string: the space in "Hello
        // there" becomes "+", id is empty and @ becomes %40.
        assertEquals("/feedback.php?body=Hello+there&id=&email=me%40example.com", request.getPath());
        assertEquals("Feedback Accepted", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Nothing may be logged under the OkHttp tag during the exchange.
        assertTrue(ShadowLog.getLogsForTag("OkHttp").isEmpty());
    }

    @Test
    public void replyAfterTheScreenIsLeftIsDropped() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":[{\"message\":\"Your feedback was accepted\"}]}"));
        send("Hello", "me@example.com");
        // The request is known to be out before the screen is left, so its reply reaches a screen
        // that is gone and must show no toast.
        server.takeRequest();
        Screens.leave(activity);
        Screens.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherMessageIsToastedAndStays() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":[{\"message\":\"Your message was empty\"}]}"));
        send("", "me@example.com");
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your message was empty", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void invalidAddressShowsTheFieldErrorAndSendsNothing() {
        // The address fails validation on the device, so the field error appears and the server
        // sees no request.
        send("Hello", "not an address");
        assertEquals("please provide a valid email", ((EditText) activity.findViewById(R.id.feedback_email)).getError().toString());
        assertEquals(0, server.getRequestCount());
    }
}
