/*
 * Collects an email, checks it, URL-encodes it and sends it with the stored device id and a fixed
 * pin to the newsletter endpoint, then reports the outcome in a dialog. When the views are ready
 * it tries to prefill the field from device accounts, asking for READ_CONTACTS first and trying
 * again once the permission result arrives. The subscribe button is disabled while a request is in
 * flight. It is enabled again for every outcome except success, where the dialog's Ok closes the
 * activity instead.
 */
package hide.phone.number.spoof.call.fragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.Log;
import android.util.Patterns;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.google.gson.stream.MalformedJsonException;

import dalvinex.core.DalvinexPrefs_;
import dalvinex.core.backend.GenericResponse;

import hide.phone.number.spoof.call.R;
import hide.phone.number.spoof.call.backend.SpoofCallApiClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.fragment_email_subscription)
public class EmailSubscriptionFragment extends Fragment {

    /**
     * Lets onRequestPermissionsResult recognise the answer to this fragment's READ_CONTACTS
     * request.
     */
    private static final int REQUEST_GET_ACCOUNTS = 1;
    /**
     * Sent unchanged as the pin query parameter of every subscription.
     */
    private static final String PIN = "453445";

    @ViewById(R.id.subscribe_email_btn)
    Button btnSubscribe;

    @ViewById(R.id.subscribe_email)
    AppCompatAutoCompleteTextView emailEditText;

    @Pref
    DalvinexPrefs_ prefs;

    /**
     * Runs once the views are bound, so populateAutofill can write to emailEditText.
     */
    @AfterViews
    protected void init(){
        populateAutofill();
    }

    @Click(R.id.subscribe_email_btn)
    protected void subscribe(){
        if(validate()){
            // Stays empty if encoding throws, and the empty value is then sent.
            String email = "";
            try {
                email = URLEncoder.encode(emailEditText.getText().toString(),"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.e("Encoded Email", email);
            sendSubscription(email);
        }
    }

    public boolean validate(){
        boolean valid = true;
        String email = emailEditText.getText().toString();
        // Blank input is rejected first, and otherwise Patterns.EMAIL_ADDRESS must match the whole
        // string, because matches() is used rather than find().
        if(email.trim().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            emailEditText.setError("please provide a valid email");
            valid = false;
        }else{
            // Clears an error mark left over from an earlier failed attempt.
            emailEditText.setError(null);
            valid = true;
        }
        return valid;
    }

    protected void sendSubscription(String email) {
        // Disabled before enqueue so a second tap cannot start a parallel request; the callbacks
        // below decide when to enable it again.
        disableButton();
        SpoofCallApiClient.api(getContext()).subscribeNewsletter(prefs.imei().get(), PIN, email).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                // The callback can arrive after the fragment has detached, and without a context
                // neither dialogs nor getString work, so the response is dropped.
                if(getContext() == null){
                    return;
                }
                if(response != null && response.isSuccessful()){
                    GenericResponse result = response.body();
                    // Only the first result's message is used. An empty list or a blank message
                    // falls through to enableButton with no dialog at all.
                    if(result.result != null && !result.result.isEmpty()){
                        String message = result.result.get(0).message;
                        if(message != null && message.length() > 0){
                            if(getContext() != null){
                                showSuccessDialog(message);
                            }
                            // Returns before enableButton so the button stays disabled while the
                            // success dialog leads to finishing the activity.
                            return;
                        }
                    }
                }else{
                    showWaringMessage(getString(R.string.server_error));
                }
                enableButton();
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                if(getContext() != null) {
                    // A malformed JSON body points to the server; every other failure is reported
                    // as a connectivity problem.
                    if (t instanceof MalformedJsonException) {
                        showWaringMessage(getString(R.string.server_error));
                    } else {
                        showWaringMessage(getString(R.string.check_internet));
                    }
                    enableButton();
                }
            }
        });
    }

    protected void showSuccessDialog(String message){
        showMessageDialog(message, true);
    }

    protected void showWaringMessage(String message){
        showMessageDialog(message, false);
    }

    /**
     * finishActivity chooses both the title and whether Ok also finishes the host activity.
     * Because the dialog is not cancelable, Ok is the only way to dismiss it.
     */
    protected void showMessageDialog(String message, final boolean finishActivity){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if(finishActivity){
            builder.setTitle(R.string.success);
        }else{
            builder.setTitle(R.string.failed);
        }
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        if(finishActivity) {
                            getActivity().finish();
                        }
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    protected void disableButton(){
        btnSubscribe.setEnabled(false);
    }

    protected void enableButton(){
        btnSubscribe.setEnabled(true);
    }

    /**
     * Returns true only when READ_CONTACTS is already granted. In every other case it starts a
     * request, directly or after the rationale, and returns false, leaving
     * onRequestPermissionsResult to call populateAutofill again.
     */
    private boolean mayRequestContacts() {
        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // When a rationale is due, the system request waits until the user taps Ok on the
        // explanation dialog.
        if (shouldShowRequestPermissionRationale(android.Manifest.permission.READ_CONTACTS)) {
            try {
                AlertDialog.Builder permissionRationaleDialogBuilder = new AlertDialog.Builder(getContext());
                permissionRationaleDialogBuilder.setCancelable(false);
                permissionRationaleDialogBuilder.setMessage(R.string.read_contact_rationale_message);
                permissionRationaleDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS}, REQUEST_GET_ACCOUNTS);
                        dialog.dismiss();
                    }
                });
                permissionRationaleDialogBuilder.show();
                return false;
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        // Reached directly, or when the rationale dialog could not be shown
        requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS}, REQUEST_GET_ACCOUNTS);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_GET_ACCOUNTS) {
            // The retry happens only when exactly one result comes back and it is a grant; a
            // denial leaves the field without suggestions.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                populateAutofill();
            }
        }
    }

    private void populateAutofill() {
        if (!mayRequestContacts()) {
            return;
        }

        final List<String> names = new ArrayList<>();

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        // Only account names that match the email pattern become dropdown suggestions.
        Account[] accounts = AccountManager.get(getContext()).getAccounts();

        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                names.add(account.name);
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, names);
        emailEditText.setAdapter(adapter);
        // With exactly one candidate the field is filled in directly. With several, the user picks
        // from the dropdown; with none, the field stays empty.
        if (names.size() == 1) {
            emailEditText.setText(names.get(0));
        }
    }
}
