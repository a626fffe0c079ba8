/*
 * Feedback form that checks the email, URL-encodes the email and the text, and posts them with the
 * stored device id to the feedback_url resource on a background thread. A reply whose first
 * message contains "accepted" shows a toast and goes back. Any other message is shown as a toast,
 * and empty or failed replies are only logged. validate() fills the feedbackString and email
 * fields that the click handler then reads, so it must run first.
 */
package hide.phone.number.spoof.call.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import dalvinex.core.DalvinexPrefs_;
import dalvinex.core.backend.DalvinexApiClient;
import dalvinex.core.backend.GenericResponse;

import hide.phone.number.spoof.call.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import retrofit2.Response;

@EFragment(R.layout.fragment_feedback)
public class FeedbackFragment extends Fragment {

    @ViewById(R.id.send_feedback_button)
    Button sendButton;

    @ViewById(R.id.feedback)
    EditText feedbackEditText;

    @ViewById(R.id.feedback_email)
    EditText emailEdittext;

    @Pref
    DalvinexPrefs_ prefs;

    private String feedbackString;
    private String email;

    @AfterViews
    protected void init(){
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.write_to_us));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validate()){
                    String feedback = "";
                    // This local shadows the email field, which is why the next line reads
                    // FeedbackFragment.this.email.
                    String email = "";
                    try {
                         // If encoding throws, whichever value was not yet encoded stays an empty
                         // string and is sent that way.
                         email = URLEncoder.encode(FeedbackFragment.this.email,"utf-8");
                         feedback = URLEncoder.encode(feedbackString,"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Log.e("Encoded Email", email + "  " + feedback);

                    sendFeedback (feedback, email);
                }
            }
        });
    }

    public boolean validate(){
        boolean valid = true;
        feedbackString = feedbackEditText.getText().toString();
        String email = emailEdittext.getText().toString();
        this.email = email;
        // Only the email is checked, so empty feedback text is still sent.
        if(email.trim().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            emailEdittext.setError("please provide a valid email");
            valid = false;
        }else {
            emailEdittext.setError(null);
            valid = true;
        }
        return valid;
    }

    @Background
    protected void sendFeedback(String feedback, String email){
        try {
            String url = getString(R.string.feedback_url);
            if("dummy".equalsIgnoreCase(url)){
                // Thrown inside the try, so the catch below only prints it and nothing is sent.
                throw new RuntimeException("No feedback url defined. Add 'feedback_url' string resource with a valid url");
            }
            Response<GenericResponse> response = DalvinexApiClient.api(getContext()).submitFeedback(url, feedback, prefs.imei().get(), email).execute();
            if (response.isSuccessful()){
                // The body and a non-empty result list are checked before result.get(0) is read.
                if(response.body() != null && !response.body().result.isEmpty()){
                    String message = response.body().result.get(0).message;
                    // Any message containing "accepted" counts as success; for example "Feedback
                    // accepted" triggers goBack, while other text is only shown.
                    if(message.contains("accepted")){
                        showToast("Feedback Accepted");
                        goBack();
                    }else{
                        showToast(message);
                    }
                }else{
                    Log.d("FEEDBACK", response.toString());
                }
            }else{
                Log.d("FEEDBACK", response.message());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @UiThread
    protected void goBack(){
        // Checked because this runs after the network call, when the fragment may already have
        // left its activity.
        if(getActivity() != null){
            getActivity().onBackPressed();
        }
    }
    @UiThread
    protected void showToast(String message){
        // Without a context no toast can be built, so the message is dropped.
        if(getContext() != null){
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
