/*
 * Test helpers. open builds the same intent the menu uses and starts it. start drives the activity
 * to resumed and drains the main looper. settle and waitFor handle replies from real threads.
 * provide installs a fake content provider for an authority.
 */
package dalvinex.core;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import dalvinex.core.activity.DalvinexMainActivity;
import dalvinex.core.activity.DalvinexMainActivity_;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * For the tests: opens a screen the way the app's menu does, waits for work on other threads,
 * and stands in for a device's content provider.
 */
public final class Screens {

    /**
     * Starts DalvinexMainActivity_ showing the fragment of that class, with these extras. The
     * app's AsyncTasks then run at once, their results on the next idle of the main looper.
     */
    public static DalvinexMainActivity_ open(Class<?> screen, Bundle extras) {
        // Runnable::run makes doInBackground run on the calling thread. onPostExecute is still
        // posted to the main looper, which is why start idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = DalvinexMainActivity_.intent(RuntimeEnvironment.getApplication())
                .extra(DalvinexMainActivity.EXTRA_FRAGMENT, screen.getName()).get();
        if (extras != null) {
            // Added after EXTRA_FRAGMENT, so a key of the same name in extras would override the
            // screen.
            intent.putExtras(extras);
        }
        return start(intent);
    }

    public static DalvinexMainActivity_ start(Intent intent) {
        // setup takes the activity through create, start and resume, so onCreate has added the
        // fragment.
        DalvinexMainActivity_ activity = Robolectric.buildActivity(DalvinexMainActivity_.class, intent).setup().get();
        // Drains what setup posted, such as loader results.
        idle();
        return activity;
    }

    /**
     * Leaves the shown screen: its fragment is removed, destroyed and detached.
     */
    public static void leave(DalvinexMainActivity_ activity) {
        FragmentManager fragments = activity.getSupportFragmentManager();
        // commitNow runs the removal before returning, so the fragment's teardown has happened
        // when leave ends.
        fragments.beginTransaction().remove(fragments.findFragmentById(android.R.id.content)).commitNow();
    }

    /**
     * Waits half a second for a reply on another thread, then runs what it handed the main thread.
     */
    public static void settle() throws InterruptedException {
        Thread.sleep(500);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until done holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms give the ten seconds. Time spent idling is not counted, so the real
        // wait can be longer.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Checked once more, so a condition met on the last idle still passes.
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Registers a provider for that authority that answers every query with these rows.
     */
    public static void provide(String authority, String[] columns, Object[]... rows) {
        // Built once, so every query gets the same cursor instance with whatever position or
        // closed state its last reader left.
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        // Registered by authority, so any URI under it is answered, whatever its path, projection
        // or sort order.
        ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                // Projection, selection and sort are ignored. Rows come back in the order they
                // were given, with the columns given to provide.
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }
}
