/*
 * Gathers comments for an order's next state and submits the state change. onCreate reads the
 * order id, the target state interface and the current state name from the intent, and binds the
 * comments list to a CommentAdapter. Comments returned from the add-comment dialog are handed to
 * the adapter in onActivityResult. save() builds an OrderState from the interface and the comments
 * list, turns it into JSON params and sends it. Success notifies the app by broadcast and closes
 * with RESULT_OK, and a 401 ends the session.
 */
package cl.bribetor.aim_manager.activities.active_tracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.checklists.fragments.AddCommentDialogFragment;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.CommentAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.active_tracking.OrderState;
import cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface;
import cl.bribetor.aim_manager.utility.OrderStateUtility;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import io.realm.RealmList;

import java.util.ArrayList;

/**
 * Moves an order (extra "order_id") from "current_state_name" to "order_state_interface". The
 * comments given through AddCommentDialogFragment go with the new state, built by
 * OrderStateUtility.params and sent with API.updateOrder; the order screen then reloads.
 */
public class OrderStateActivity extends SignOutableActivity {
    /**
     * Request code given to the add-comment dialog and checked again in onActivityResult before a
     * comment is accepted.
     */
    private static final int ADD_COMMENT_CODE = 1;

    /**
     * 0 when the launching intent has no "order_id"; save() uses it for the update call.
     */
    private long orderId;
    private OrderStateInterface orderStateInterface;
    /**
     * The list the adapter was created with; save() copies whatever it holds at that moment into
     * the RealmList it sends.
     */
    private final ArrayList<Comment> comments = new ArrayList<>();
    private CommentAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_state);
        setToolbar(getString(R.string.next_order_state_interface), 7);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.orderId = getIntent().getLongExtra("order_id", 0);
        // The caller must supply this extra, because its name is read right below and a null would
        // fail there.
        this.orderStateInterface = (OrderStateInterface) getIntent().getSerializableExtra("order_state_interface");

        ((TextView) findViewById(R.id.current_state_name)).setText(getIntent().getStringExtra("current_state_name"));
        ((TextView) findViewById(R.id.next_state_name)).setText(orderStateInterface.getName());

        this.commentAdapter = new CommentAdapter(getBaseContext(), comments, R.layout.listitem_comment);
        ((ListView) findViewById(R.id.comments_list)).setAdapter(commentAdapter);

        findViewById(R.id.add_comment_button).setOnClickListener(view -> {
            AddCommentDialogFragment dialog = new AddCommentDialogFragment();
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
            dialog.setTargetFragment(null, ADD_COMMENT_CODE);
            dialog.show(getSupportFragmentManager(), "AddCommentDialogFragment");
        });

        findViewById(R.id.save_order_state_button).setOnClickListener(view -> save());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer for this request code that carries data adds a comment; a cancelled
        // dialog leaves the list as it was.
        if (requestCode == ADD_COMMENT_CODE && resultCode == Activity.RESULT_OK && data != null) {
            commentAdapter.add((Comment) data.getSerializableExtra("comment"));
        }
    }

    private void save() {
        OrderState orderState = new OrderState();
        orderState.setOrderStateInterface(orderStateInterface);
        // toArray with an empty array sizes the result to the list, so every comment goes in its
        // current order, and with no comments the state is sent with an empty list.
        orderState.setComments(new RealmList<>(comments.toArray(new Comment[0])));
        JsonObject params = OrderStateUtility.params(orderState);

        Utility.showProgressDialog(this, getString(R.string.please_wait), getString(R.string.update_progress_dialog_message));
        API.updateOrder(getBaseContext(), orderId, params, new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                Utility.dismissProgressDialog();
                // The broadcast is limited to this app's package, so only its own receivers hear
                // that the order changed.
                Intent updated = new Intent("ORDER_UPDATED_ACTION");
                updated.setPackage(getPackageName());
                sendBroadcast(updated);
                // The result is set before finish() so the screen that started this one sees
                // RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                Utility.dismissProgressDialog();
                // An expired session clears the user, opens login with "invalid_session" and
                // closes this screen; any other failure keeps the screen and its comments so the
                // user can save again.
                if (code == 401) {
                    UserManager.logout(getBaseContext());
                    Intent intent = new Intent(getBaseContext(), LoginEndpointActivity.class);
                    intent.putExtra("invalid_session", true);
                    startActivity(intent);
                    finish();
                    return;
                }
                Snackbar.make(findViewById(R.id.coordinator), R.string.order_message_unprocessable_entity, Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
