/*
 * Static helpers shared by the tracking test classes, chained as: an action, then started() for
 * the intent the app launched, then open() to build that screen, with waitUntil() polling between
 * server answers. started() takes intents off Robolectric's queue of started activities in order,
 * so a test has to take every screen the app starts, one after another. login() walks the
 * organisation, e-mail and password screens and hands back the intent of the menu the account
 * lands on. texts() and withText() read view trees; texts() measures and lays the tree out first.
 */
package cl.bribetor.aim_manager.tracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import cl.bribetor.aim_manager.MainActivity;
import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.LoginEmailActivity;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.LoginPasswordActivity;
import cl.bribetor.aim_manager.adapters.MenuAdapter;

/** Steps shared by the tasks and active tracking tests: login, waiting, screens and texts. */
final class TrackingSupport {
    /** Runs the main looper until the condition holds; server answers come on other threads. */
    static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, () -> "");
    }

    static void waitUntil(BooleanSupplier condition, Supplier<String> shown) {
        // The deadline is 30 seconds of real time; the condition is tested before any idling, so a
        // condition that is already true returns at once.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            // The shown text is built only on timeout, to put what the screen showed into the
            // failure.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out, showing: " + shown.get());
            // Advancing the paused main looper by 20 ms runs posted tasks and delayed ones that
            // fall due; the real sleep gives server and network threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next activity the app started, waiting for it; asserts its class. */
    static Intent started(Class<?> expected) {
        Intent[] next = new Intent[1];
        // Permission requests (no component) are the device's, not the app's screens.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && next[0].getComponent() != null);
        // Compares class names and uses the whole intent as the failure message.
        assertEquals(next[0].toString(), expected.getName(), String.valueOf(next[0].getComponent() == null ? null : next[0].getComponent().getClassName()));
        return next[0];
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so it
        // is ready for clicks.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Logs in through the organisation, e-mail and password screens; returns the menu's intent. */
    static Intent login(String email, Class<?> menu) {
        Context ctx = RuntimeEnvironment.getApplication();
        // Reports a connected Wi-Fi network, so the app sees a connection before it sends any
        // login request.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Launching MainActivity starts the first login screen, which the next line takes.
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity a = open(LoginEndpointActivity.class, started(LoginEndpointActivity.class));
        ((EditText) a.findViewById(R.id.host)).setText("demo");
        a.findViewById(R.id.continue_btn).performClick();
        a = open(LoginEmailActivity.class, started(LoginEmailActivity.class));
        ((EditText) a.findViewById(R.id.email)).setText(email);
        a.findViewById(R.id.continue_btn).performClick();
        a = open(LoginPasswordActivity.class, started(LoginPasswordActivity.class));
        ((EditText) a.findViewById(R.id.password)).setText("demo12345");
        a.findViewById(R.id.continue_btn).performClick();
        // After the password step, MainActivity is started again and opened, and it then starts
        // the account's menu.
        open(MainActivity.class, started(MainActivity.class));
        // The menu's intent is returned unbuilt, so the caller builds it with open().
        return started(menu);
    }

    /** Taps the menu tile with this label. */
    static void tapTile(Activity a, int label) {
        AdapterView<?> grid = a.findViewById(R.id.menu_list);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The first tile whose name equals the label's text gets the click.
            if (a.getString(label).equals(((MenuAdapter.AimMenu) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // No tile carries that label.
        throw new AssertionError("no tile " + a.getString(label));
    }

    /** All texts shown under the view, one a line. */
    static String texts(View view) {
        // A fixed exact size of 1080 by 4000 makes lists bind and lay out their rows, so their
        // texts can be read even though the views are not on a screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Each visible TextView adds its text and a newline, depth first in child order; buttons
        // count too, being TextViews. A row with a name and a count gives name, newline, count,
        // newline.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The visible view showing exactly this text. */
    static View withText(View view, String text) {
        // Matches on whole-text equality and returns the first match in depth-first child order,
        // or null when no view in the tree matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
