/*
 * Shows one pending order and lets the agent accept or reject it. onCreate reads the id, wires
 * both buttons and calls loadOrder, which fills the id, state and address views when API.order
 * answers. Accept sends empty params at once. Reject opens a dialog, and its answer comes back
 * through onActivityResult, where a "success" status accepts with the message and any other status
 * rejects with it. accept and reject show a progress dialog that each callback dismisses, and all
 * three requests send their failures to handleFailure.
 */
package cl.bribetor.aim_manager.activities.active_tracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.fragments.RejectDialogFragment;
import cl.bribetor.aim_manager.models.active_tracking.Order;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

/**
 * One order offered to the agent (extra "order_id"). Accepting it opens it as an active order;
 * rejecting asks for a message (RejectDialogFragment) and goes back to the pending list.
 */
public class PendingOrderActivity extends SignOutableActivity {
    /**
     * 0 if the intent lacks "order_id"; the load, accept and reject requests all use it.
     */
    private long orderId;
    private TextView orderIdTextView;
    private TextView stateTextView;
    private TextView addressTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pending_order);
        setToolbar(getString(R.string.order_title), 7);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.orderId = getIntent().getLongExtra("order_id", 0);
        this.orderIdTextView = findViewById(R.id.order_id);
        this.stateTextView = findViewById(R.id.order_current_state_name);
        this.addressTextView = findViewById(R.id.order_shipping_address);

        Button acceptButton = findViewById(R.id.accept_order_button);
        // The direct accept sends an empty JSON body, while the dialog path adds a "message"
        // property.
        acceptButton.setOnClickListener(view -> accept(new JsonObject()));

        Button rejectButton = findViewById(R.id.reject_order_button);
        rejectButton.setOnClickListener(view -> {
            RejectDialogFragment rejectDialog = new RejectDialogFragment();
            rejectDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
            // The dialog is shown from the activity with no target fragment and request code 1.
            rejectDialog.setTargetFragment(null, 1);
            rejectDialog.setArguments(new Bundle());
            rejectDialog.show(getSupportFragmentManager(), "RejectDialogFragment");
        });

        loadOrder();
    }

    /**
     * Receives the message of RejectDialogFragment, or of UpdateAuthorizationDialogFragment with
     * its "status": "success" accepts, anything else rejects.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled dialog, or one that returns no data, sends nothing and the order stays
        // pending.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        JsonObject params = new JsonObject();
        // If the dialog gives no message, Gson stores a JSON null under "message".
        params.addProperty("message", data.getStringExtra("message"));
        // Calling equals on the literal keeps a missing "status" from throwing, so it falls
        // through to reject.
        if ("success".equals(data.getStringExtra("status"))) {
            accept(params);
        } else {
            reject(params);
        }
    }

    private void loadOrder() {
        API.order(getBaseContext(), orderId, new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                Order order = (Order) object;
                // The id is prefixed with "#", so order 42 shows as "#42".
                orderIdTextView.setText("#" + order.getId());
                // The state and the shipping contact may be missing, and then those views keep
                // their layout text.
                if (order.getCurrentState() != null) {
                    stateTextView.setText(order.getCurrentState().getOrderStateName());
                }
                if (order.getShippingContact() != null) {
                    addressTextView.setText(order.getShippingContact().getAddress());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                handleFailure(code);
            }
        });
    }

    private void accept(JsonObject params) {
        Utility.showProgressDialog(this, getString(R.string.please_wait), getString(R.string.update_progress_dialog_message));
        API.acceptOrder(getBaseContext(), orderId, params, new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                Utility.dismissProgressDialog();
                // The accepted id is stored with the user before the order screen opens.
                UserManager.addOrderId(getBaseContext(), orderId);
                setResult(RESULT_OK);
                Intent intent = new Intent(getBaseContext(), OrderActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, including
                // the pending list, so Back from the order does not lead here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                Utility.dismissProgressDialog();
                handleFailure(code);
            }
        });
    }

    private void reject(JsonObject params) {
        Utility.showProgressDialog(this, getString(R.string.please_wait), getString(R.string.update_progress_dialog_message));
        API.rejectOrder(getBaseContext(), orderId, params, new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                Utility.dismissProgressDialog();
                // Closing returns to the pending list, which reloads on any result for its request
                // code and so drops the rejected order.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                Utility.dismissProgressDialog();
                handleFailure(code);
            }
        });
    }

    /**
     * A 401 logs out; any other failure is shown and the order stays pending.
     */
    private void handleFailure(int code) {
        if (code == 401) {
            UserManager.logout(getBaseContext());
            Intent intent = new Intent(getBaseContext(), LoginEndpointActivity.class);
            intent.putExtra("invalid_session", true);
            startActivity(intent);
            // The screen is closed so that Back from login does not return to an order with no
            // session behind it.
            finish();
            return;
        }
        Snackbar.make(findViewById(R.id.coordinator), R.string.order_message_unprocessable_entity, Snackbar.LENGTH_LONG).show();
    }
}
