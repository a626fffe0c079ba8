/*
 * Launches and sets up DalvinexMainActivity using the same pattern as the base launcher. A
 * per-instance notifier is current only during creation, and listeners get a view-change callback
 * after every setContentView. The static intent methods return an IntentBuilder_ that targets this
 * class. The builder records which kind of source it came from, and startForResult uses that to
 * decide who starts the activity and who receives the result.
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
 * Launchable subclass of DalvinexMainActivity, with the same notifier and intent-builder wiring as
 * DalvinexBaseActivity_.
 */
public final class DalvinexMainActivity_ extends DalvinexMainActivity implements org.androidannotations.api.view.HasViews {

    /**
     * Listeners attached through this notifier are called with this activity whenever content is
     * set.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate while this notifier is current. Putting the old
        // notifier back afterwards keeps this one from collecting listeners once creation ends.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
    }

    /**
     * Unchecked cast: the caller's expected view type is not checked until the returned view is
     * used.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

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

    /**
     * The builder keeps the given context as is; only an Activity context can receive a result.
     */
    public static DalvinexMainActivity_.IntentBuilder_ intent(Context context) {
        return new DalvinexMainActivity_.IntentBuilder_(context);
    }

    public static DalvinexMainActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new DalvinexMainActivity_.IntentBuilder_(fragment);
    }

    public static DalvinexMainActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new DalvinexMainActivity_.IntentBuilder_(fragmentSupport);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<DalvinexMainActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DalvinexMainActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), DalvinexMainActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Uses the support fragment's host activity as the context and keeps the fragment so
         * startForResult routes through it.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), DalvinexMainActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        /**
         * Example: a builder made from a plain Context that is not an Activity reaches
         * context.startActivity, so requestCode 42 is dropped and no onActivityResult follows.
         * From a support fragment, the same call goes to fragmentSupport_.startActivityForResult
         * without lastOptions.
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
