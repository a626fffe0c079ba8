/*
 * Builds the main activity as a cold start would. It walks the decor view tree and prints every
 * shown TextView, then the toolbar menu titles, then any open dialog's tree.
 */
package dalvinex.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dalvinex.core.activity.DalvinexMainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way the launcher does, under Robolectric, and prints what the screen shows:
 * the texts of the visible views, the options menu and any dialog. Run it with
 * mvn -q test -Dtest=AppLauncher (mvn test leaves it out: its name has no Test in it).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        DalvinexMainActivity_ activity = Robolectric.buildActivity(DalvinexMainActivity_.class).setup().get();
        // Runs tasks that were posted to the main looper during setup, so loaded content is on
        // screen before printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== screen");
        print(activity.getWindow().getDecorView());
        // The support toolbar holds the menu, so its Menu is read rather than the activity's.
        Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        System.out.println("== options menu");
        for (int i = 0; i < menu.size(); i++) {
            System.out.println(menu.getItem(i).getTitle());
        }
        // Dialogs that were shown and later closed are still listed, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView());
            }
        }
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(view.getClass().getSimpleName() + ": "
                    + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
