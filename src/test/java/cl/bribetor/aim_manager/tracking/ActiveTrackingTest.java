/*
 * Robolectric tests drive the app's active tracking screens against the backend server that
 * server() starts before each test and stop() ends after it. Each test logs in as the agent
 * through TrackingSupport and then repeats one pattern: act on a screen, take the intent the app
 * started with started(), build that screen with open(), and poll with waitUntil() while server
 * answers arrive on other threads. Earlier screens stay alive after the next one opens, so a test
 * can go back to the menu or the order screen and read what changed there. The availability tests
 * share goNotAvailable(), which leaves the agent not available with the pause dialog closed.
 */
package cl.bribetor.aim_manager.tracking;

import static cl.bribetor.aim_manager.tracking.TrackingSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Switch;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cl.bribetor.aim_manager.FreshProcess;
import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.active_tracking.ActiveOrdersActivity;
import cl.bribetor.aim_manager.activities.active_tracking.OrderActivity;
import cl.bribetor.aim_manager.activities.active_tracking.OrderStateActivity;
import cl.bribetor.aim_manager.activities.active_tracking.PendingOrderActivity;
import cl.bribetor.aim_manager.activities.active_tracking.PendingOrdersActivity;
import cl.bribetor.aim_manager.backend.BackendServer;
import cl.bribetor.aim_manager.menu.ActiveTrackingMenuActivity;
import cl.bribetor.aim_manager.models.active_tracking.Order;
import cl.bribetor.aim_manager.models.active_tracking.OrderState;
import cl.bribetor.aim_manager.utility.UserManager;

/** Active tracking: accepting an order, moving it to its next state with a comment, and the agent's availability. */
@RunWith(RobolectricTestRunner.class)
public class ActiveTrackingTest {
    @Before
    public void server() throws Exception {
        FreshProcess.start();
        // The login in every test talks to this server, so it has to be running before menu() is
        // called.
        BackendServer.start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void stop() {
        // Frees the port so that the next test's start can bind it again.
        BackendServer.stop();
    }

    private static ActiveTrackingMenuActivity menu() {
        // The login ends by asserting that the agent's account lands on the active tracking menu;
        // the returned intent is then built into that screen.
        return open(ActiveTrackingMenuActivity.class, login("agente@demo.cl", ActiveTrackingMenuActivity.class));
    }

    /** Waits for the order in the list and taps it. */
    private static void tapOrder(Activity list, int listId, long orderId) {
        AdapterView<?> orders = list.findViewById(listId);
        // A one-element array, because the lambda can only write through an effectively final
        // reference.
        int[] at = {-1};
        // Polls because the list fills only after the server's answer; an order that never shows
        // up fails once the wait times out.
        waitUntil(() -> {
            for (int i = 0; i < orders.getAdapter().getCount(); i++) {
                // The loop does not stop at a match, so an id that appears twice leaves the later
                // position.
                if (((Order) orders.getAdapter().getItem(i)).getId() == orderId) at[0] = i;
            }
            return at[0] >= 0;
        });
        // The click listener gets no row view and gets the position in place of an item id, so it
        // has to find the order by its position.
        orders.performItemClick(null, at[0], at[0]);
    }

    @Test
    public void acceptingAPendingOrderMakesItActive() {
        ActiveTrackingMenuActivity menu = menu();
        tapTile(menu, R.string.pending_orders_button);
        // started() takes the next intent the app launched, here the one from the pending tile, so
        // screens must be taken in the order they were started.
        PendingOrdersActivity pending = open(PendingOrdersActivity.class, started(PendingOrdersActivity.class));
        // Order 361 has to be among the pending orders the server sends.
        tapOrder(pending, R.id.pending_orders_list, 361);
        PendingOrderActivity order = open(PendingOrderActivity.class, started(PendingOrderActivity.class));
        // Accepting starts the order screen for the same order; the next line checks this through
        // its extra, which reads as 0 when missing.
        order.findViewById(R.id.accept_order_button).performClick();
        assertEquals(361, started(OrderActivity.class).getLongExtra("order_id", 0));

        // The menu activity is still live, so its active orders tile can be tapped again without a
        // new login.
        tapTile(menu, R.string.active_orders_button);
        ActiveOrdersActivity active = open(ActiveOrdersActivity.class, started(ActiveOrdersActivity.class));
        // The active list is found under the same view id as the pending list, and tapOrder waits
        // until the accepted order shows there.
        tapOrder(active, R.id.pending_orders_list, 361);
        // After the order is opened from the active list, the test expects its id among the
        // current order ids that UserManager keeps.
        assertTrue(UserManager.getCurrentOrderIds(active).contains(361L));
    }

    @Test
    public void nextStateReachesTheServerAndShowsInTheOrdersHistory() {
        tapTile(menu(), R.string.active_orders_button);
        ActiveOrdersActivity active = open(ActiveOrdersActivity.class, started(ActiveOrdersActivity.class));
        tapOrder(active, R.id.pending_orders_list, 362);
        OrderActivity order = open(OrderActivity.class, started(OrderActivity.class));
        // The next state is offered as a view under the view pager whose text is the state name;
        // on timeout the failure lists every text in the window.
        waitUntil(() -> withText(order.findViewById(R.id.viewpager), "on_route") != null, () -> texts(order.getWindow().getDecorView()));
        withText(order.findViewById(R.id.viewpager), "on_route").performClick();

        OrderStateActivity state = open(OrderStateActivity.class, started(OrderStateActivity.class));
        state.findViewById(R.id.add_comment_button).performClick();
        // The comment dialog is added as a fragment, so it can be found only after the main looper
        // has run its transaction.
        waitUntil(() -> state.getSupportFragmentManager().findFragmentByTag("AddCommentDialogFragment") != null);
        DialogFragment comment = (DialogFragment) state.getSupportFragmentManager().findFragmentByTag("AddCommentDialogFragment");
        ((EditText) comment.getView().findViewById(R.id.form_comment_body)).setText("Voy en camino");
        // This id is looked up inside the dialog's own view, which keeps it apart from the
        // screen's add comment button.
        comment.getView().findViewById(R.id.add_comment_button).performClick();
        // Saving sends the new state together with the comment; the state screen finishing is what
        // marks the save as done.
        state.findViewById(R.id.save_order_state_button).performClick();
        waitUntil(state::isFinishing);
        android.widget.ListView history = order.findViewById(R.id.tracking_historical_list);
        // texts() ends each view's text with a newline, so this matches a view whose text ends in
        // on_route, and on timeout it shows the list's texts.
        waitUntil(() -> texts(history).contains("on_route\n"), () -> texts(history));
        // The comment stays with the new state in the order's history.
        assertEquals("Voy en camino", ((OrderState) history.getAdapter().getItem(0)).getComments().first().getBody());
        // After on_route, the order screen's next step button names finished as the following
        // state.
        assertEquals("finished", ((android.widget.TextView) order.findViewById(R.id.next_step_button)).getText().toString());
    }

    @Test
    public void notAvailableWithoutMessageShowsItsError() {
        ActiveTrackingMenuActivity menu = menu();
        ((Switch) menu.findViewById(R.id.user_state)).setChecked(false);
        // Unchecking the availability switch opens the not-available dialog as a tagged fragment,
        // which exists only once the looper has run.
        waitUntil(() -> menu.getSupportFragmentManager().findFragmentByTag("DisableAgentOrdersFragment") != null);
        DialogFragment dialog = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("DisableAgentOrdersFragment");
        EditText message = dialog.getView().findViewById(R.id.not_available_message);
        // Clicked with an empty message, the dialog has to stay open and put an error on the
        // message field.
        dialog.getView().findViewById(R.id.user_state_button).performClick();
        // String.valueOf turns a missing error into the text null, so the assertion fails instead
        // of throwing.
        assertEquals("Este campo es requerido", String.valueOf(message.getError()));
        assertTrue(dialog.getDialog().isShowing());

        // With a message the same button goes through; the wait covers the server round trip
        // before the user's stored state changes.
        message.setText("Almuerzo");
        dialog.getView().findViewById(R.id.user_state_button).performClick();
        waitUntil(() -> "not_available".equals(UserManager.getCurrentUser(menu).getCurrentState()));
        // The stored end of the pause is a time in milliseconds that still lies ahead of now.
        assertTrue(UserManager.getNotAvailableEnd(menu) > System.currentTimeMillis());
    }

    /** Turns the agent not available for the dialog's first pause (one hour), as the server confirms. */
    private static void goNotAvailable(ActiveTrackingMenuActivity menu) {
        ((Switch) menu.findViewById(R.id.user_state)).setChecked(false);
        waitUntil(() -> menu.getSupportFragmentManager().findFragmentByTag("DisableAgentOrdersFragment") != null);
        DialogFragment dialog = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("DisableAgentOrdersFragment");
        ((EditText) dialog.getView().findViewById(R.id.not_available_message)).setText("Almuerzo");
        dialog.getView().findViewById(R.id.user_state_button).performClick();
        // Waits for the dialog to be gone as well, so a caller that later idles the looper or
        // checks the tag does not see this dialog.
        waitUntil(() -> "not_available".equals(UserManager.getCurrentUser(menu).getCurrentState())
                && menu.getSupportFragmentManager().findFragmentByTag("DisableAgentOrdersFragment") == null);
    }

    @Test
    public void reminderAfterThePauseIsPostedOnAChannel() {
        ActiveTrackingMenuActivity menu = menu();
        goNotAvailable(menu);
        // Moves the main looper's clock one minute past the one-hour pause, which lets the
        // reminder scheduled for its end run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1).plusMinutes(1));
        NotificationManager manager = menu.getSystemService(NotificationManager.class);
        // The reminder is looked up under notification id -1; null there means nothing was posted
        // under that id.
        Notification reminder = shadowOf(manager).getNotification(-1);
        assertNotNull(reminder);
        // From Android 8 on, a notification whose channel does not exist is not shown.
        String channel = reminder.getChannelId();
        // The channel has to be registered on the manager, not just named on the notification.
        assertTrue(channel != null && manager.getNotificationChannel(channel) != null);
    }

    @Test
    public void availableWithoutConnectionGoesBackOffWithoutThePauseDialog() {
        ActiveTrackingMenuActivity menu = menu();
        goNotAvailable(menu);
        // With the server gone, the request to become available again fails.
        BackendServer.stop();
        Switch state = menu.findViewById(R.id.user_state);
        state.setChecked(true);
        // The app is expected to switch itself back off after the failure, and the test waits for
        // that.
        waitUntil(() -> !state.isChecked());
        // Runs whatever the switch change queued, so a dialog opened by it would be attached
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Going back off after a failed request must not open the pause dialog that a user's own
        // uncheck opens.
        assertNull(menu.getSupportFragmentManager().findFragmentByTag("DisableAgentOrdersFragment"));
    }
}
