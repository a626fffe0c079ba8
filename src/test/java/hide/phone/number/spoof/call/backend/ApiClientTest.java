/*
 * Checks every backend call against a local mock server. For each one, a reply is queued, the call
 * is run synchronously, the parsed body is compared, and the recorded request's method, path and
 * form body are checked. The same server and port serve both SpoofCallApiClient and
 * DalvinexApiClient.
 */
package hide.phone.number.spoof.call.backend;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import dalvinex.core.backend.DalvinexApiClient;
import dalvinex.core.backend.GenericResponse;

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

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws IOException {
        // A fixed port, because the clients' base URL is not passed in. The test only passes when
        // that base URL points at this port.
        server.start(18080);
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /**
     * Runs the call against a server answering with that body; returns what the app read.
     */
    private <T> T call(Call<T> call, String reply) throws IOException {
        server.enqueue(new MockResponse().setBody(reply));
        // execute blocks until the queued reply arrives. Replies are served in enqueue order, one
        // per call.
        return call.execute().body();
    }

    private static String message(GenericResponse response) {
        // The first result item's message is where these JSON replies carry their text.
        return response.result.get(0).message;
    }

    @Test
    public void everyCallSendsItsRequestToTheConfiguredServerAndReadsTheReply() throws Exception {
        SpoofCallAPI api = SpoofCallApiClient.api(context);
        String ok = "{\"result\":[{\"message\":\"done\",\"info\":\"more\"}]}";

        // Plain text replies come back unchanged as strings, so these calls have a string
        // converter rather than only JSON.
        assertEquals("credits: 42", call(api.getCredits("u1"), "credits: 42"));
        assertEquals("/getusercredits.php?user=u1", server.takeRequest().getPath());

        // The email is passed already percent-encoded, and the path shows it unchanged, so the
        // client does not encode it again.
        assertEquals("done", message(call(api.subscribeNewsletter("u1", "9", "a%40b.c"), ok)));
        assertEquals("/newsletter.php?user=u1&pin=9&email=a%40b.c", server.takeRequest().getPath());

        assertEquals("more", call(api.requestReview("9", "u1", "pw"), ok).result.get(0).info);
        assertEquals("/requestreview.php?pin=9&user=u1&pass=pw", server.takeRequest().getPath());

        assertEquals("10% off", call(api.getDiscountNotification("u1"), "10% off"));
        assertEquals("/discount.php?user=u1", server.takeRequest().getPath());

        AppPromotionResponse.AppPromotionResponseItem item = call(api.getAppPromotion(),
                "{\"items\":[{\"title\":\"T\",\"description\":\"D\",\"image\":\"I\",\"link\":\"L\"}]}").items.get(0);
        assertEquals("T D I L", item.title + " " + item.description + " " + item.image + " " + item.link);
        assertEquals("/get_fullscreen_ad.php", server.takeRequest().getPath());

        assertEquals("stored", call(api.submitPurchase("imei", "data", "sig", "load", "3"), "stored"));
        RecordedRequest purchase = server.takeRequest();
        assertEquals("POST /inapp.php", purchase.getMethod() + " " + purchase.getPath());
        // The fields travel as a form-encoded POST body in this order, with nothing in the query
        // string.
        assertEquals("SpamZoomIMEI=imei&purchasedata=data&datasignature=sig&developerpayload=load&SpamZoomAmount=3",
                purchase.getBody().readUtf8());

        assertEquals("done", message(call(DalvinexApiClient.api(context)
                .submitFeedback(context.getString(R.string.feedback_url), "hi", "id1", "a%40b.c"), ok)));
        RecordedRequest feedback = server.takeRequest();
        // Feedback is a POST with its fields in the query string instead of the body.
        assertEquals("POST /feedback.php?body=hi&id=id1&email=a%40b.c", feedback.getMethod() + " " + feedback.getPath());
    }
}
