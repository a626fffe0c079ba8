package sale.apps.cmb.activity.fragment;

/**
 * Implemented by the activity that hosts LookupFragment.
 */
public interface LookupCallback {
}
