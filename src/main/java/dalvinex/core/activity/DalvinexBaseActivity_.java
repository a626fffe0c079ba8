/*
 * Launches and sets up DalvinexBaseActivity. It installs its own view-change notifier around
 * onCreate and tells listeners whenever content is set. It also builds intents that start this
 * class from a context, a platform fragment or a support fragment. The static intent methods
 * return an IntentBuilder_, and startForResult picks how to launch based on the source the builder
 * was made from.
 */
package dalvinex.core.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Launchable subclass of DalvinexBaseActivity that adds view-change notification and intent
 * builders.
 */
public final class DalvinexBaseActivity_ extends DalvinexBaseActivity implements org.androidannotations.api.view.HasViews {

    /**
     * Per-instance notifier; listeners registered while it is the current notifier are called on
     * each setContentView.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current during init_ and super.onCreate, then restores the previous
        // one so listeners registered later by other objects are not attached to this activity.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Each setContentView overload calls notifyViewChanged after the layout is in place, so
     * listeners can look up views through internalFindViewById.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DalvinexBaseActivity_.IntentBuilder_ intent(Context context) {
        return new DalvinexBaseActivity_.IntentBuilder_(context);
    }

    public static DalvinexBaseActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new DalvinexBaseActivity_.IntentBuilder_(fragment);
    }

    public static DalvinexBaseActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new DalvinexBaseActivity_.IntentBuilder_(fragmentSupport);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<DalvinexBaseActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DalvinexBaseActivity_.class);
        }

        /**
         * The fragment's host activity becomes the builder's context, and the fragment is kept so
         * the result is delivered to it.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), DalvinexBaseActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DalvinexBaseActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The launch source is chosen in this order: support fragment, platform fragment, an
         * Activity context, then any other context. Only the last path ignores requestCode, so no
         * result comes back. The support-fragment path passes no launch options.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }
}
