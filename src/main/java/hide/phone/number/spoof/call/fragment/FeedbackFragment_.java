/*
 * AndroidAnnotations subclass that wires up FeedbackFragment. It injects prefs and registers for
 * view notifications in onCreate, inflates the layout, and binds the three views in onViewChanged
 * before calling init. It also moves the annotated methods onto the right threads. sendFeedback is
 * run through BackgroundExecutor, while goBack and showToast are posted to the main thread through
 * UiThreadExecutor before the base bodies run.
 */
package hide.phone.number.spoof.call.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import dalvinex.core.DalvinexPrefs_;

import hide.phone.number.spoof.call.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedbackFragment_
    extends FeedbackFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier is swapped in only around init_, so the registration in init_
        // attaches to it; the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists or after it is destroyed, so bindings at those times
        // are null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_feedback, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references so the fragment does not hold a destroyed hierarchy; they are
        // bound again on the next onViewChanged.
        contentView_ = null;
        sendButton = null;
        feedbackEditText = null;
        emailEdittext = null;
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
        sendButton = ((Button) hasViews.internalFindViewById(R.id.send_feedback_button));
        feedbackEditText = ((EditText) hasViews.internalFindViewById(R.id.feedback));
        emailEdittext = ((EditText) hasViews.internalFindViewById(R.id.feedback_email));
        // init runs only after all three views are bound, since it sets the click listener on
        // sendButton and reads both text fields.
        init();
    }

    @Override
    protected void goBack() {
        // The task is posted to the main thread with no delay and an empty id, so the base goBack
        // touches the activity only on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FeedbackFragment_.super.goBack();
            }
        }, 0L);
    }

    @Override
    protected void showToast(final String message) {
        // The message is posted to the main thread before the base showToast runs, because
        // sendFeedback calls this from a worker thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FeedbackFragment_.super.showToast(message);
            }
        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FeedbackFragment>
    {


        @Override
        public FeedbackFragment build() {
            FeedbackFragment_ fragment_ = new FeedbackFragment_();
            // Arguments gathered by the builder are attached to the new instance.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    @Override
    protected void sendFeedback(final String feedback, final String email) {
        // The base body is queued on BackgroundExecutor with zero delay, so the blocking execute()
        // call never runs on the caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FeedbackFragment_.super.sendFeedback(feedback, email);
                } catch (Throwable e) {
                    // Anything the base method lets escape is passed to the default
                    // uncaught-exception handler instead of being lost silently on the worker
                    // thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
