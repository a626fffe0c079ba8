/*
 * AndroidAnnotations subclass that wires up EmailSubscriptionFragment. onCreate injects prefs and
 * registers this fragment for view notifications, and onCreateView inflates the layout.
 * onViewCreated then fires onViewChanged, which binds both views, attaches the subscribe click
 * handler and finally calls init. Only instances of this subclass get these bindings; builder()
 * creates one carrying the given arguments.
 */
package hide.phone.number.spoof.call.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import dalvinex.core.DalvinexPrefs_;

import hide.phone.number.spoof.call.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmailSubscriptionFragment_
    extends EmailSubscriptionFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is installed only around init_, so
        // registerOnViewChangedListener attaches to it; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so lookups at those times bind
        // null views.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout itself when the base class returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_email_subscription, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed view hierarchy; the fields are bound again on the next
        // onViewChanged.
        contentView_ = null;
        emailEditText = null;
        btnSubscribe = null;
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new DalvinexPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        emailEditText = ((AppCompatAutoCompleteTextView) hasViews.internalFindViewById(R.id.subscribe_email));
        btnSubscribe = ((Button) hasViews.internalFindViewById(R.id.subscribe_email_btn));
        // The click listener is attached only if the button exists in the inflated layout.
        if (btnSubscribe != null) {
            btnSubscribe.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EmailSubscriptionFragment_.this.subscribe();
                }

            });
        }
        // init runs last, after emailEditText is bound, because populateAutofill writes to it.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, EmailSubscriptionFragment>
    {


        @Override
        public EmailSubscriptionFragment build() {
            EmailSubscriptionFragment_ fragment_ = new EmailSubscriptionFragment_();
            // Arguments collected by the builder are attached before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
